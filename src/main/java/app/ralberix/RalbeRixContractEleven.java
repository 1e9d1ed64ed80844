/*
 * Declares an abstract type with no members, usable only through subclasses.
 */
package app.ralberix;

public abstract class RalbeRixContractEleven {

}
