/*
 * Empty abstract class; it adds a type but no behaviour to subclasses.
 */
package surface;

public abstract class CarrierStub {
}
