/*
 * Declares an empty abstract class, with no fields or methods of its own.
 */
package app.nio;

public abstract class FileAttributes {}
