/*
 * Declares an abstract class whose body is empty, so it holds no state.
 */
package app.nio;

public abstract class Reader2 {}
