/*
 * Declares an abstract class whose one static method has an empty body and does nothing.
 */
package app.content;

public abstract class Paste {
    public static void noop() {}
}
