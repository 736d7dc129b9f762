package app.device;

/**
 * Empty class.
 */
public final class EmptySlot {
}
