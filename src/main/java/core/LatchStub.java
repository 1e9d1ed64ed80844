/*
 * Abstract class with no declared members, not instantiable on its own.
 */
package core;

public abstract class LatchStub {
}
