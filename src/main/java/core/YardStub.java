/*
 * Declares an abstract class whose body is empty; subclasses inherit nothing.
 */
package core;

public abstract class YardStub {
}
