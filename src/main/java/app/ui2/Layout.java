/*
 * Declares an empty abstract class, which cannot be instantiated directly.
 */
package app.ui2;

public abstract class Layout {}
