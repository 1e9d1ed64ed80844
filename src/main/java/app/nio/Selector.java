/*
 * Declares an empty abstract class, which cannot be instantiated directly.
 */
package app.nio;

public abstract class Selector {}
