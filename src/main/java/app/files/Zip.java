/*
 * Declares an empty abstract class, with no fields or methods of its own.
 */
package app.files;

public abstract class Zip {}
