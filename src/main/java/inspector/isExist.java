/*
 * Empty abstract class named isExist; it declares no members at all.
 */
package inspector;

public abstract class isExist {
}
