/*
 * Empty abstract class with no declared state, constructors or methods.
 */
package support;

public abstract class DeltaStub {
}
