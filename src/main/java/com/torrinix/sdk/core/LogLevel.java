package com.torrinix.sdk.core;

/**
 * A lower value is more severe; a level is logged when its value is at or below the set level's.
 */
public enum LogLevel {
    ERROR(1),
    INFO(2);

    public final int value;

    LogLevel(int value) {
        this.value = value;
    }
}
