package com.velvetec.internal;

/**
 * Decoding state of CombineContinuationsWorker, under the obfuscator's names. The input is blank in
 * this tree and no decoding is done: BoundaryCalculationWorker returns the chars it is given,
 * unchanged.
 */
public final class access74600 {
    public int valueOf;
    public int BuildConfig;

    public static char[] BoundaryCalculationWorker(long key, char[] chars, int count) {
        return chars;
    }
}
