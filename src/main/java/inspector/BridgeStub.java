/*
 * Declares an abstract class with no members; direct instances cannot exist.
 */
package inspector;

public abstract class BridgeStub {
}
