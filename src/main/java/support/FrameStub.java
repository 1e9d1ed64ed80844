/*
 * Abstract class with an empty body, usable only through a concrete subclass.
 */
package support;

public abstract class FrameStub {
}
