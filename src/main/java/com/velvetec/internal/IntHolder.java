package com.velvetec.internal;

/**
 * Loop index of CodeMessages' string decoding. The encoded table is blank in this tree; nothing is
 * decoded here.
 */
public final class IntHolder {
    public int value;
}
