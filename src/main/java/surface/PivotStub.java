/*
 * Empty abstract class; extending it inherits only what Object provides.
 */
package surface;

public abstract class PivotStub {
}
