package com.velvetec.internal;

/**
 * Loop state of DeviceBuildInfo's table decoding. The encoded inputs are blank in this tree;
 * nothing is decoded here.
 */
public final class CharDecodeState {
    public int index;
}
