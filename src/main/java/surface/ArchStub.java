/*
 * Empty abstract class that defines no fields or methods of its own.
 */
package surface;

public abstract class ArchStub {
}
