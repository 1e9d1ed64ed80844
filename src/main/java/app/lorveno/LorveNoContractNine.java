/*
 * Declares a memberless abstract type, instantiable only through a concrete subclass.
 */
package app.lorveno;

public abstract class LorveNoContractNine {

}
