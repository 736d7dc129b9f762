/*
 * Holds one process-wide scale value in a mutable public static field.
 */
package app.device;

/**
 * Scale configuration.
 */
public class ZoomScaleConfig {
    public static double scale;

}
