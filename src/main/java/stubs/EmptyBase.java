/*
 * Declares an abstract class whose one static reset method has an empty body, so calling it
 * changes nothing.
 */
package stubs;

public abstract class EmptyBase {

    public static void reset() {}
}
