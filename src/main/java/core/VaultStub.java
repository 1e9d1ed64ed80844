/*
 * Empty abstract class with no members and no state to manage.
 */
package core;

public abstract class VaultStub {
}
