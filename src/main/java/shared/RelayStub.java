/*
 * Empty abstract class; extending it inherits only what Object provides.
 */
package shared;

public abstract class RelayStub {
}
