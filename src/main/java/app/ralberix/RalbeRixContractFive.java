/*
 * Declares an empty abstract type; instances can exist only through subclasses.
 */
package app.ralberix;

public abstract class RalbeRixContractFive {

}
