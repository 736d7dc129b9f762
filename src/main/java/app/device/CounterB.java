/*
 * Keeps one static int index shared by every caller.
 */
package app.device;

public class CounterB {
    public static int index;
}
