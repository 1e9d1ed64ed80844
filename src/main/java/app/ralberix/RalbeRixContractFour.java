/*
 * Declares an abstract type with no fields or methods of its own.
 */
package app.ralberix;

public abstract class RalbeRixContractFour {

}
