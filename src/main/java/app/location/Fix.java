/*
 * Declares an abstract class whose body is empty, so it holds no state.
 */
package app.location;

public abstract class Fix {}
