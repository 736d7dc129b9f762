/*
 * Keeps one static int of flags shared by all callers.
 */
package app.device;

public class FlagHolder {
    public static int flags;
}
