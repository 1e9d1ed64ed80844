/*
 * Abstract class without members; extending it inherits only what Object provides.
 */
package core;

public abstract class IslandStub {
}
