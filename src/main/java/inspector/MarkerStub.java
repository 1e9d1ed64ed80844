/*
 * Declares an abstract class without fields or methods of its own.
 */
package inspector;

public abstract class MarkerStub {
}
