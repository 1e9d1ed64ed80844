/*
 * Abstract class without members; it contributes only its type to subclasses.
 */
package shared;

public abstract class ZoneStub {
}
