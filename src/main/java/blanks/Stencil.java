/*
 * Declares a memberless abstract class, which needs a subclass before anything can be
 * instantiated.
 */
package blanks;

public abstract class Stencil {}
