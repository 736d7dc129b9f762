/*
 * Keeps one static int mode shared by every caller.
 */
package app.device;

public class ModeHolder {
    public static int mode;
}
