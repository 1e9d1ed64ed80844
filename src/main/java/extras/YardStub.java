/*
 * Declares an abstract class with an empty body, usable only through subclasses.
 */
package extras;

public abstract class YardStub {
}
