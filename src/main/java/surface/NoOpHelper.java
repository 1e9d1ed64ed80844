/*
 * doNothing is static with an empty body, so calls change nothing.
 */
package surface;

public abstract class NoOpHelper {
    public static void doNothing() {
    }
}
