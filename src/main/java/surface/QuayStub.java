/*
 * Declares an abstract class with an empty body and no members.
 */
package surface;

public abstract class QuayStub {
}
