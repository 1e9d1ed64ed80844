/*
 * Empty abstract class; subclasses inherit nothing beyond the implicit constructor.
 */
package inspector;

public abstract class PivotStub {
}
