/*
 * Abstract class with an empty body that cannot be instantiated directly.
 */
package surface;

public abstract class DockStub {
}
