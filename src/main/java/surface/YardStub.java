/*
 * Abstract class with no fields or methods; subclasses inherit nothing extra.
 */
package surface;

public abstract class YardStub {
}
