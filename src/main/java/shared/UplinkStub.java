/*
 * Empty abstract class declaring no operations, usable only as a supertype.
 */
package shared;

public abstract class UplinkStub {
}
