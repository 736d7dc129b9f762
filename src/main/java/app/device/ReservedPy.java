/*
 * Declares an empty class, left non-final so it can be subclassed.
 */
package app.device;

public class ReservedPy {}
