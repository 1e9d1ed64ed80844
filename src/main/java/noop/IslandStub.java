/*
 * Empty abstract class with no fields or methods, instantiable only via subclasses.
 */
package noop;

public abstract class IslandStub {
}
