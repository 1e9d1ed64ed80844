/*
 * Empty abstract class; it holds no state and defines no operations.
 */
package core;

public abstract class JunctionStub {
}
