/*
 * Empty abstract class; it declares no state or behaviour of its own.
 */
package core;

public abstract class BridgeStub {
}
