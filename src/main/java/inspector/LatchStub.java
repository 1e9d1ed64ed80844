/*
 * Abstract class with an empty body, usable only through a concrete subclass.
 */
package inspector;

public abstract class LatchStub {
}
