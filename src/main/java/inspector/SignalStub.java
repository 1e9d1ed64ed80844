/*
 * Declares an abstract class whose body is empty; it keeps no state.
 */
package inspector;

public abstract class SignalStub {
}
