/*
 * Declares an empty abstract class, which cannot be instantiated directly.
 */
package app.text;

public abstract class TextRun {}
