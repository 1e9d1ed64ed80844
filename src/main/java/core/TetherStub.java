/*
 * Empty abstract class that cannot be instantiated except through a subclass.
 */
package core;

public abstract class TetherStub {
}
