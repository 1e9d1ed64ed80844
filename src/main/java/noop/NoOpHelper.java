/*
 * doNothing has an empty body, so calling it has no effect.
 */
package noop;

public abstract class NoOpHelper {
    public static void doNothing() {
    }
}
