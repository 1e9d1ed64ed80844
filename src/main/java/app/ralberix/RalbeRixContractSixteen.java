/*
 * Declares an empty abstract type that cannot be instantiated on its own.
 */
package app.ralberix;

public abstract class RalbeRixContractSixteen {

}
