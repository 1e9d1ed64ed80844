/*
 * Declares an abstract class whose one static method has an empty body and does nothing.
 */
package app.files;

public abstract class Renamer {
    public static void noop() {}
}
