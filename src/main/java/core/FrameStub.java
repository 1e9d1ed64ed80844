/*
 * Empty abstract class offering no fields, constructors or methods beyond the default.
 */
package core;

public abstract class FrameStub {
}
