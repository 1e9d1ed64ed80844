/*
 * Declares an empty abstract class, which cannot be instantiated directly.
 */
package app.auth2;

public abstract class Session {}
