/*
 * Abstract class with an empty body, instantiable only via a concrete subclass.
 */
package extras;

public abstract class EntryStub {
}
