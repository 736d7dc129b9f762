/*
 * Keeps one static int level shared by every caller.
 */
package app.device;

public class LevelHolder {
    public static int level;
}
