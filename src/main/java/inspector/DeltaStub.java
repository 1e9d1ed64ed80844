/*
 * Abstract class declaring no fields or methods, so it carries no logic.
 */
package inspector;

public abstract class DeltaStub {
}
