/*
 * Empty abstract class, usable only as a supertype or declared type.
 */
package inspector;

public abstract class BeaconStub {
}
