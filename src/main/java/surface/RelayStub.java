/*
 * Abstract class without fields or methods, instantiable only through subclasses.
 */
package surface;

public abstract class RelayStub {
}
