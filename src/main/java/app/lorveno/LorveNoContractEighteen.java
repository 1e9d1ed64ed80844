/*
 * Declares an empty abstract type; being abstract, it cannot be instantiated directly.
 */
package app.lorveno;

public abstract class LorveNoContractEighteen {

}
