/*
 * Declares an abstract class whose body is empty, so it holds no state.
 */
package app.sync2;

public abstract class Monitor {}
