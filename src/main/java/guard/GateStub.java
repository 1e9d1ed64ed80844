/*
 * Empty abstract class that cannot be instantiated except through a subclass.
 */
package guard;

public abstract class GateStub {
}
