/*
 * Keeps one static double weight, shared and zero until set.
 */
package app.device;

public class DoubleHolder {
    public static double weight;
}
