/*
 * Declares an empty abstract class, which cannot be instantiated directly.
 */
package app.image;

public abstract class Filter {}
