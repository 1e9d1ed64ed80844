/*
 * Empty abstract class; any subclass gets nothing beyond the implicit constructor.
 */
package core;

public abstract class PivotStub {
}
