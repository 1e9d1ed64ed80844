/*
 * Declares an empty abstract class, which cannot be instantiated directly.
 */
package app.location;

public abstract class Geo {}
