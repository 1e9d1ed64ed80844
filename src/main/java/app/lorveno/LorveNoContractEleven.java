/*
 * Declares an abstract type with no members, usable only through subclasses.
 */
package app.lorveno;

public abstract class LorveNoContractEleven {

}
