/*
 * Declares an empty abstract class that holds no state or logic.
 */
package inspector;

public abstract class YardStub {
}
