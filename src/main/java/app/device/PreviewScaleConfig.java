/*
 * Shares a process-wide scale value and tag through mutable public static fields.
 */
package app.device;

/**
 * Scale configuration.
 */
public class PreviewScaleConfig {
    public static double scale;
    public static String tag = "";

}
