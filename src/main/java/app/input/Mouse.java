/*
 * Declares an empty abstract class, with no fields or methods of its own.
 */
package app.input;

public abstract class Mouse {}
