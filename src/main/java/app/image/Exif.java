/*
 * Declares an abstract class whose body is empty, so it holds no state.
 */
package app.image;

public abstract class Exif {}
