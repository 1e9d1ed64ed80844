/*
 * Abstract class with an empty body; it holds no state or behaviour.
 */
package inspector;

public abstract class ArchStub {
}
