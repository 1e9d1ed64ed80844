/*
 * Declares an empty abstract type that cannot be instantiated on its own.
 */
package app.lorveno;

public abstract class LorveNoContractSixteen {

}
