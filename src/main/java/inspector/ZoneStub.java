/*
 * Abstract class without members; only subclasses can be instantiated.
 */
package inspector;

public abstract class ZoneStub {
}
