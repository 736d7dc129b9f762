package com.velvetec.internal;

/**
 * Block state of StatsRecord's text decoding. The keys and inputs are blank in this tree and no
 * decoding is done: reverseKeys leaves the keys as given and round returns its input unchanged.
 */
public final class BlockCipherState {
    public int position;
    public int left;
    public int right;

    public static void reverseKeys(int[] keys) {
    }

    public static int round(int half) {
        return half;
    }
}
