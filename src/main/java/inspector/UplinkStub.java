/*
 * Empty abstract class with no fields, constructors or methods declared.
 */
package inspector;

public abstract class UplinkStub {
}
