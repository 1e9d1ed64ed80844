/*
 * Abstract class with no members, usable only as a type or supertype.
 */
package core;

public abstract class ZoneStub {
}
