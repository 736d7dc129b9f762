/*
 * Declares an empty final class with no members at all.
 */
package app.device;

public final class ReservedPV {}
