package com.torrinix.sdk.mobileauth;

import com.torrinix.sdk.mobileauth.mtp.MTPCarrier;

/**
 * The MTP service of one flow (MTPStep): its endpoint and token, and the criteria of the device
 * it runs the task on.
 */
public final class AuthConfig {
    private final String mtpEndPoint;
    private final String mtpToken;
    private final boolean testMode;
    private final MTPCarrier mtpCarrier;
    private final String mtpPhoneNumber;

    AuthConfig(String mtpEndPoint, String mtpToken, boolean testMode, MTPCarrier mtpCarrier, String mtpPhoneNumber) {
        this.mtpEndPoint = mtpEndPoint;
        this.mtpToken = mtpToken;
        this.testMode = testMode;
        this.mtpCarrier = mtpCarrier;
        this.mtpPhoneNumber = mtpPhoneNumber;
    }

    public String getMTPEndPoint() {
        return mtpEndPoint;
    }

    public String getMTPToken() {
        return mtpToken;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public MTPCarrier getMTPCarrier() {
        return mtpCarrier;
    }

    public String getMTPPhoneNumber() {
        return mtpPhoneNumber;
    }
}
