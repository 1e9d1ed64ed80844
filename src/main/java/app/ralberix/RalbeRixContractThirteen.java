/*
 * Declares an empty abstract type; any instance must come from a subclass.
 */
package app.ralberix;

public abstract class RalbeRixContractThirteen {

}
