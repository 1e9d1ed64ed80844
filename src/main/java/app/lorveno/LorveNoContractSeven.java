/*
 * Declares an empty abstract type whose only use is as a supertype.
 */
package app.lorveno;

public abstract class LorveNoContractSeven {

}
