/*
 * Declares an abstract class whose one static method has an empty body and does nothing.
 */
package app.content;

public abstract class Share {
    public static void noop() {}
}
