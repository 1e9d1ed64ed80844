/*
 * Abstract class named isExist with an empty body and no members.
 */
package surface;

public abstract class isExist {
}
