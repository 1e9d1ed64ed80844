/*
 * Declares an abstract type with no state or behaviour of its own.
 */
package app.ralberix;

public abstract class RalbeRixContractSeventeen {

}
