package com.velvetec.internal;

/**
 * Loop state of StatsRecord's label decoding. The encoded inputs are blank in this tree; nothing is
 * decoded here.
 */
public final class TextCursor {
    public int length;
    public int index;
}
