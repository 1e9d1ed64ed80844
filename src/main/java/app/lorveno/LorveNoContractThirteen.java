/*
 * Declares an empty abstract type; any instance must come from a subclass.
 */
package app.lorveno;

public abstract class LorveNoContractThirteen {

}
