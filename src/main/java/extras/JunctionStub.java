/*
 * Empty abstract class, so extending it adds only a supertype, no behaviour.
 */
package extras;

public abstract class JunctionStub {
}
