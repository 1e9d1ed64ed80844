/*
 * Declares an abstract class with no members, so it cannot be instantiated directly.
 */
package stubs;

public abstract class Shell {}
