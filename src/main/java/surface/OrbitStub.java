/*
 * Abstract class declaring nothing, so it carries neither state nor logic.
 */
package surface;

public abstract class OrbitStub {
}
