/*
 * Declares an empty abstract class, which cannot be instantiated directly.
 */
package app.files;

public abstract class Attribute {}
