/*
 * Declares an abstract type with no fields, constructors or methods written out.
 */
package app.ralberix;

public abstract class RalbeRixContractThree {

}
