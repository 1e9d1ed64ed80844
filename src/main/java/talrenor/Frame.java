/*
 * Declares an abstract class with no fields or methods, so it cannot be instantiated directly.
 */
package talrenor;

public abstract class Frame {}
