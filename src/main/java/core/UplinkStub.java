/*
 * Abstract class declaring nothing; it contributes only its type to subclasses.
 */
package core;

public abstract class UplinkStub {
}
