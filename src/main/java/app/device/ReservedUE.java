/*
 * Declares an empty non-final class with no members at all.
 */
package app.device;

public class ReservedUE {}
