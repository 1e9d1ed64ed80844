/*
 * Abstract class with no fields or methods, so it carries no behaviour.
 */
package shared;

public abstract class VaultStub {
}
