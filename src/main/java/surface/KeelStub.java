/*
 * Abstract class with nothing declared; only subclasses can be instantiated.
 */
package surface;

public abstract class KeelStub {
}
