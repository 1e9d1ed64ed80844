/*
 * Empty abstract class that contributes only its type to any subclass.
 */
package surface;

public abstract class SignalStub {
}
