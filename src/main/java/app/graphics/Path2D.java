/*
 * Declares an empty abstract class, which cannot be instantiated directly.
 */
package app.graphics;

public abstract class Path2D {}
