/*
 * Empty abstract class that cannot be instantiated directly, only extended.
 */
package inspector;

public abstract class RelayStub {
}
