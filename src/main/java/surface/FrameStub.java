/*
 * Declares an empty abstract class without fields, constructors or methods.
 */
package surface;

public abstract class FrameStub {
}
