/*
 * Offers a static init method whose empty body returns at once with no effect.
 */
package app.ralberix;

public abstract class RalbeRixInitializer {
    public static void init() {
    }
}
