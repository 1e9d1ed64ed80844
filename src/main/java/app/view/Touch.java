/*
 * Declares an empty abstract class, which cannot be instantiated directly.
 */
package app.view;

public abstract class Touch {}
