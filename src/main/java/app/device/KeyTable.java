/*
 * Holds static key words; the keys array takes the low 32 bits of keyE, keyB, keyD and keyF, which
 * textual initializer order has already set.
 */
package app.device;

public class KeyTable {
    private static volatile boolean ready;
    private static final Object lock = new Object();
    private static long keyB = 1112632545080621782L;
    private static long keyC = 4L;
    private static long keyD = 7837794418927112794L;
    private static long keyE = 1621459833569878626L;
    private static long keyF = 8093915865542243371L;
    private static int keyCount = 4;
    private static int[] keys = {(int) keyE, (int) keyB, (int) keyD, (int) keyF};
    private static int[] scratch = new int[4];
}
