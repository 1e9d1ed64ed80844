/*
 * Empty abstract class; it defines no fields, constructors or methods explicitly.
 */
package extras;

public abstract class BeaconStub {
}
