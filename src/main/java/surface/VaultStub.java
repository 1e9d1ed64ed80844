/*
 * Abstract class with an empty body, usable only as a supertype.
 */
package surface;

public abstract class VaultStub {
}
