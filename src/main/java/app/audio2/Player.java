/*
 * Declares an empty abstract class, with no fields or methods of its own.
 */
package app.audio2;

public abstract class Player {}
