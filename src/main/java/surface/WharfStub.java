/*
 * Declares an empty abstract class that cannot be instantiated directly.
 */
package surface;

public abstract class WharfStub {
}
