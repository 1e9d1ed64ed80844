/*
 * Abstract class with an empty body; it adds nothing to Object.
 */
package core;

public abstract class GateStub {
}
