/*
 * Declares an empty abstract type that can be subclassed but never instantiated directly.
 */
package app.ralberix;

public abstract class RalbeRixContractEight {

}
