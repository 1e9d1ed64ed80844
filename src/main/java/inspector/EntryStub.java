/*
 * Empty abstract class that only subclasses can bring into existence.
 */
package inspector;

public abstract class EntryStub {
}
