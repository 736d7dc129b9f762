/*
 * Shares a process-wide scale value and tag through mutable public static fields.
 */
package app.device;

/**
 * Scale configuration.
 */
public class DisplayScaleConfig {
    public static double scale;
    public static String tag = "";

}
