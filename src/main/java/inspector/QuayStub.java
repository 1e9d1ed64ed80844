/*
 * Abstract class with no declared members and therefore no behaviour.
 */
package inspector;

public abstract class QuayStub {
}
