/*
 * Declares an abstract class with no fields or methods, so it cannot be instantiated directly.
 */
package stubs;

public abstract class Tag {}
