/*
 * Declares an abstract class whose body is empty, so it holds no state.
 */
package app.files;

public abstract class Trash {}
