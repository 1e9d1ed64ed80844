/*
 * Abstract class with no declared members; it keeps no state at all.
 */
package surface;

public abstract class BridgeStub {
}
