/*
 * Declares an abstract class whose body is empty, so it holds no state.
 */
package app.auth2;

public abstract class Credential2 {}
