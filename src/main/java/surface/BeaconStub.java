/*
 * Declares an abstract class whose body is empty, usable only as supertype.
 */
package surface;

public abstract class BeaconStub {
}
