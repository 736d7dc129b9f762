/*
 * Declares an empty final class with no state or behavior.
 */
package app.device;

public final class ReservedOw {}
