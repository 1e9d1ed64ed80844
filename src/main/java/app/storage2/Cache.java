/*
 * Declares an empty abstract class, with no fields or methods of its own.
 */
package app.storage2;

public abstract class Cache {}
