/*
 * Declares an empty abstract class, with no fields or methods of its own.
 */
package app.net;

public abstract class Response2 {}
