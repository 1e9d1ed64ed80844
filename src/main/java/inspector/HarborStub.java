/*
 * Declares an empty abstract class contributing only its type to subclasses.
 */
package inspector;

public abstract class HarborStub {
}
