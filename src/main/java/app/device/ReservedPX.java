/*
 * Declares an empty final class that has no fields or methods.
 */
package app.device;

public final class ReservedPX {}
