/*
 * Declares an abstract class with no members, so it cannot be instantiated directly.
 */
package harbor;

public abstract class Carrier {}
