/*
 * Declares an empty abstract type that can be subclassed but never instantiated directly.
 */
package app.lorveno;

public abstract class LorveNoContractEight {

}
