/*
 * Empty abstract class; it declares no members and keeps no state.
 */
package guard;

public abstract class BeaconStub {
}
