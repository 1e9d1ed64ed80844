/*
 * Declares a memberless abstract type that only subclasses can bring into being.
 */
package app.ralberix;

public abstract class RalbeRixContractFifteen {

}
