/*
 * Abstract class with no members, not instantiable except through a subclass.
 */
package surface;

public abstract class AnchorStub {
}
