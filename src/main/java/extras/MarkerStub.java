/*
 * Abstract class with nothing declared; direct instantiation is impossible.
 */
package extras;

public abstract class MarkerStub {
}
