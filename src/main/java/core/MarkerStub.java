/*
 * Declares an abstract class whose body is empty, usable only as supertype.
 */
package core;

public abstract class MarkerStub {
}
