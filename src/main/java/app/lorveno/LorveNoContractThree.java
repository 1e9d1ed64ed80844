/*
 * Declares an abstract type with no fields, constructors or methods written out.
 */
package app.lorveno;

public abstract class LorveNoContractThree {

}
