/*
 * Declares an empty final class holding no fields or methods.
 */
package app.device;

public final class ReservedQR {}
