/*
 * Declares an empty abstract class, which cannot be instantiated directly.
 */
package app.input;

public abstract class Key2 {}
