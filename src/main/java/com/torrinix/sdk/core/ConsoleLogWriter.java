package com.torrinix.sdk.core;

import android.util.Log;

/**
 * Writes to logcat, at the priority of the level.
 */
public class ConsoleLogWriter implements LogWriter {
    private static final String TAG = "MobileAuth";

    @Override
    public void write(LogLevel level, String message) {
        Log.println(level == LogLevel.ERROR ? Log.ERROR : Log.INFO, TAG, message);
    }

    @Override
    public void write(LogLevel level, String message, Throwable throwable) {
        write(level, message + '\n' + Log.getStackTraceString(throwable));
    }
}
