/*
 * Declares an empty abstract type; direct construction is rejected because it is abstract.
 */
package app.lorveno;

public abstract class LorveNoContractNineteen {

}
