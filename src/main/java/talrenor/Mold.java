/*
 * Declares an abstract class with no members, so it cannot be instantiated directly.
 */
package talrenor;

public abstract class Mold {}
