/*
 * Declares an empty abstract class; only subclasses can ever be created.
 */
package shared;

public abstract class YardStub {
}
