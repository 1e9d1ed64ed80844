/*
 * Empty abstract class; subclasses inherit nothing beyond Object's members.
 */
package support;

public abstract class PivotStub {
}
