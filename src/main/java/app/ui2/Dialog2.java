/*
 * Declares an abstract class whose body is empty, so it holds no state.
 */
package app.ui2;

public abstract class Dialog2 {}
