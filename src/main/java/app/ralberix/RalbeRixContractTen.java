/*
 * Declares an abstract type without members, reachable only through subclass instances.
 */
package app.ralberix;

public abstract class RalbeRixContractTen {

}
