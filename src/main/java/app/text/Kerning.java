/*
 * Declares an abstract class whose body is empty, so it holds no state.
 */
package app.text;

public abstract class Kerning {}
