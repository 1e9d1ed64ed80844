/*
 * Empty abstract class with no fields or methods to maintain or override.
 */
package extras;

public abstract class TetherStub {
}
