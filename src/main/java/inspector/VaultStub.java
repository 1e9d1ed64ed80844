/*
 * Abstract class with an empty body, usable only as a supertype.
 */
package inspector;

public abstract class VaultStub {
}
