/*
 * Declares an abstract class without members, so subclasses inherit only Object's.
 */
package guard;

public abstract class IslandStub {
}
