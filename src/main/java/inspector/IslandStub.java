/*
 * Abstract class with no members, not instantiable on its own.
 */
package inspector;

public abstract class IslandStub {
}
