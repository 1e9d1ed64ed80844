/*
 * Declares an empty abstract class, so only subclasses can ever be created.
 */
package core;

public abstract class HarborStub {
}
