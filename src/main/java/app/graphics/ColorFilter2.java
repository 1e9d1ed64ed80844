/*
 * Declares an empty abstract class, with no fields or methods of its own.
 */
package app.graphics;

public abstract class ColorFilter2 {}
