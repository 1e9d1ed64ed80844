/*
 * Declares an abstract class with nothing inside and no behaviour.
 */
package support;

public abstract class LatchStub {
}
