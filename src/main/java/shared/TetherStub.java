/*
 * Abstract class with an empty body that cannot be instantiated directly.
 */
package shared;

public abstract class TetherStub {
}
