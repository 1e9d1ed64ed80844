/*
 * Abstract class with an empty body, contributing nothing beyond its type.
 */
package misc;

public abstract class BeaconStub {
}
