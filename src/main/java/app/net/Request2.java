/*
 * Declares an empty abstract class, which cannot be instantiated directly.
 */
package app.net;

public abstract class Request2 {}
