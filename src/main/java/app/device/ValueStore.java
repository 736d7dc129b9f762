/*
 * Keeps a ratio and a name as static state shared by callers.
 */
package app.device;

public class ValueStore {
    public static double ratio;
    public static String name = "";
}
