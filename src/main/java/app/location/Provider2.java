/*
 * Declares an empty abstract class, with no fields or methods of its own.
 */
package app.location;

public abstract class Provider2 {}
