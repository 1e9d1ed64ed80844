/*
 * Declares an empty abstract type, not instantiable directly because it is abstract.
 */
package app.lorveno;

public abstract class LorveNoContractTwo {

}
