/*
 * Declares an abstract type without members, reachable only through subclass instances.
 */
package app.lorveno;

public abstract class LorveNoContractTen {

}
