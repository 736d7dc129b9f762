package com.velvetec.internal;

/**
 * Loop state of DeviceBuildInfo's key decoding. The encoded inputs are blank in this tree; nothing
 * is decoded here.
 */
public final class XorDecodeState {
    public int key;
    public int index;
}
