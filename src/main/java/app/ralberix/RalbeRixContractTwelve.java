/*
 * Declares a memberless abstract type that serves only as a supertype.
 */
package app.ralberix;

public abstract class RalbeRixContractTwelve {

}
