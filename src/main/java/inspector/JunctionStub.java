/*
 * Empty abstract class; it declares no operations and holds no data.
 */
package inspector;

public abstract class JunctionStub {
}
