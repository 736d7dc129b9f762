/*
 * Keeps a count, a tag and a ratio as mutable static shared state.
 */
package app.device;

public class ConfigHolder2 {
    public static int count;
    public static String tag = "";
    public static double ratio;
}
