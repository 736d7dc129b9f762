/*
 * Keeps a label and a ratio as static state shared across callers.
 */
package app.device;

public class StatsHolder {
    public static String label = "";
    public static double ratio;
}
