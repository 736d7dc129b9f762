package com.torrinix.sdk.mobileauth.mtp;

/**
 * The carrier, by name, whose devices the MTP service may run a task on.
 */
public final class MTPCarrier {
    private final String val;

    public MTPCarrier(String val) {
        this.val = val;
    }

    public String getVal() {
        return val;
    }
}
