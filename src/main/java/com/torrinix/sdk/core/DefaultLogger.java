package com.torrinix.sdk.core;

/**
 * Writes the messages of the enabled levels, prefixed with the logger's name.
 */
public final class DefaultLogger implements Logger {
    private final String name;
    private final LevelCheck levelCheck;
    private final LogWriter writer;

    public DefaultLogger(String name, LevelCheck levelCheck, LogWriter writer) {
        this.name = name;
        this.levelCheck = levelCheck;
        this.writer = writer;
    }

    @Override
    public void info(String message) {
        if (levelCheck.isEnabled(LogLevel.INFO)) {
            writer.write(LogLevel.INFO, name + ": " + message);
        }
    }

    @Override
    public void error(String message, Throwable throwable) {
        if (levelCheck.isEnabled(LogLevel.ERROR)) {
            writer.write(LogLevel.ERROR, name + ": " + message, throwable);
        }
    }
}
