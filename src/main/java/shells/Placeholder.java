/*
 * Declares an abstract class with no members, so it cannot be instantiated directly.
 */
package shells;

public abstract class Placeholder {}
