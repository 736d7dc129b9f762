package com.torrinix.sdk.mobileauth.process;

/**
 * What the flow tells the auth service about the device: its cellular IP, its carrier, the error
 * that kept either from being known, and desc, the encoded form of these
 * (DeviceDescriptorEncoder).
 */
public final class DeviceDescriptor {
    private final String ip;
    private final String mno;
    private final Throwable error;
    private final String desc;

    public DeviceDescriptor(String ip, String mno, Throwable error) {
        this(ip, mno, error, null);
    }

    private DeviceDescriptor(String ip, String mno, Throwable error, String desc) {
        this.ip = ip;
        this.mno = mno;
        this.error = error;
        this.desc = desc;
    }

    public DeviceDescriptor withDesc(String desc) {
        return new DeviceDescriptor(ip, mno, error, desc);
    }

    public String getIp() {
        return ip;
    }

    public String getMno() {
        return mno;
    }

    public Throwable getError() {
        return error;
    }

    public String getDesc() {
        return desc;
    }
}
