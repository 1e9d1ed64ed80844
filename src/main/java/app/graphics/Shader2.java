/*
 * Declares an abstract class whose body is empty, so it holds no state.
 */
package app.graphics;

public abstract class Shader2 {}
