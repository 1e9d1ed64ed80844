/*
 * Empty abstract class, contributing only its type to any subclass.
 */
package surface;

public abstract class ZoneStub {
}
