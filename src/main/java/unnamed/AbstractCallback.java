/*
 * Declares an empty abstract base class with no fields or methods.
 */
package unnamed;

abstract public class AbstractCallback {
}
