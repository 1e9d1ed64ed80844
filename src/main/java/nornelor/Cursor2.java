/*
 * Declares an empty abstract class, with no fields or methods of its own.
 */
package nornelor;

public abstract class Cursor2 {}
