/*
 * Declares an abstract class with no fields or methods, so it holds no state.
 */
package app.data;

public abstract class DataSource2 {}
