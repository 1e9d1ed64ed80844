/*
 * Abstract class with no fields or methods, so it carries no behaviour.
 */
package core;

public abstract class RelayStub {
}
