/*
 * Abstract class with nothing declared inside; instances exist only through subclasses.
 */
package core;

public abstract class EntryStub {
}
