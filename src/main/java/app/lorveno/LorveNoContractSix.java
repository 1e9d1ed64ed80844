/*
 * Declares a memberless abstract type; only subclasses can produce instances of it.
 */
package app.lorveno;

public abstract class LorveNoContractSix {

}
