/*
 * Holds the SDK version both as a display string and as an integer code.
 */
package com.torrinix.sdk.mobileauth;

public final class Version {
    public static final String NAME = "3.0.2";

    public static final int CODE = 30002;

    private Version() {
    }
}
