/*
 * Empty abstract class with no fields, constructors or methods declared.
 */
package guard;

public abstract class JunctionStub {
}
