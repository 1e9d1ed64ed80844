/*
 * Abstract class with an empty body, so any subclass inherits nothing from it.
 */
package core;

public abstract class BeaconStub {
}
