/*
 * Declares an abstract class with no members, so it cannot be instantiated directly.
 */
package blanks;

public abstract class Shell {}
