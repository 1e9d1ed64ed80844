/*
 * Abstract class without any members; it holds no state of its own.
 */
package extras;

public abstract class IslandStub {
}
