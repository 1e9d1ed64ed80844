/*
 * Declares an empty abstract type, not instantiable directly because it is abstract.
 */
package app.ralberix;

public abstract class RalbeRixContractTwo {

}
