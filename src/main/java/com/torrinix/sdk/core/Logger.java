package com.torrinix.sdk.core;

public interface Logger {
    interface LevelCheck {
        boolean isEnabled(LogLevel level);
    }

    void info(String message);

    void error(String message, Throwable throwable);
}
