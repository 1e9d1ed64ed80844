/*
 * Declares an abstract class with no fields or methods, so it cannot be instantiated directly.
 */
package blanks;

public abstract class isExist {}
