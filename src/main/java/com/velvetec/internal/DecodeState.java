package com.velvetec.internal;

/**
 * Loop state of SyncRecord's string decoding. The encoded inputs are blank in this tree; nothing is
 * decoded here.
 */
public final class DecodeState {
    public int index;
    public char current;
    public int shift;
}
