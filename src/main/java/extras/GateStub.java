/*
 * Declares an empty abstract class that adds nothing beyond Object's members.
 */
package extras;

public abstract class GateStub {
}
