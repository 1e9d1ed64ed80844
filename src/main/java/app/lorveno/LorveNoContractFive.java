/*
 * Declares an empty abstract type; instances can exist only through subclasses.
 */
package app.lorveno;

public abstract class LorveNoContractFive {

}
