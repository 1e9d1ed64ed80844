/*
 * Declares an abstract class with no members and no state of its own.
 */
package shared;

public abstract class BeaconStub {
}
