/*
 * Empty abstract class with no members, usable only as a supertype.
 */
package surface;

public abstract class NodeStub {
}
