/*
 * A mutable holder for the details of one download retry: text fields, the retry count, the retry
 * limit, the retry delay, and two nullable flags, each with a plain getter and setter. Values are
 * not checked, so each field holds exactly what was last set.
 */
package com.velvetec.core;

public final class DownloadRetryInfo {
    /**
     * String fields start as "" and not null, but the setters accept null, so a getter can still
     * return null after a set.
     */
    private String body = "";
    /**
     * -1 is the starting value of the numeric fields until a setter replaces it; nothing here
     * stops a caller from setting -1 later.
     */
    private long retryDelayMs = -1;
    private String fileName = "";
    private int retryCount = -1;
    private int maxRetries = -1;
    private String checksum = "";
    /**
     * Boxed Boolean gives three states: null until set, then true or false. Callers unboxing the
     * getter result must handle null first.
     */
    private Boolean cancelled = null;
    private Boolean preload = null;
    private String downloadUrl = "";
    private String message = "";
    private String extra = "";

    public final String getBody() {
        return this.body;
    }

    public final void setBody(String body) {
        this.body = body;
    }

    public final long getRetryDelayMs() {
        return this.retryDelayMs;
    }

    public final void setRetryDelayMs(long retryDelayMs) {
        this.retryDelayMs = retryDelayMs;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public final int getMaxRetries() {
        return this.maxRetries;
    }

    public final void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public final String getChecksum() {
        return this.checksum;
    }

    public final void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public final Boolean getCancelled() {
        return this.cancelled;
    }

    public final void setCancelled(Boolean cancelled) {
        this.cancelled = cancelled;
    }

    public final Boolean getPreloadFlag() {
        return this.preload;
    }

    public final void setPreloadFlag(Boolean preload) {
        this.preload = preload;
    }

    public final String getDownloadUrl() {
        return this.downloadUrl;
    }

    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final String getExtra() {
        return this.extra;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }
}
