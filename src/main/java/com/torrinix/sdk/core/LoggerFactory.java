/*
 * Hands out loggers that share one process-wide level and writer kept in static fields. Every
 * logger gets the same level check and writer delegate, and these read those fields on each call,
 * so setLogLevel or setLogWriter also affects loggers created earlier. The delegate catches any
 * exception thrown by the configured writer and reports it to the Android log instead of passing
 * it to the caller.
 */
package com.torrinix.sdk.core;

import android.util.Log;

public final class LoggerFactory {
    private static final LogWriter DEFAULT_LOG_WRITER = new ConsoleLogWriter();

    private static LogLevel globalLevel = LogLevel.INFO;
    private static LogWriter globalWriter = DEFAULT_LOG_WRITER;

    private static final LogWriter WRITER_DELEGATE = new LogWriter() {
        @Override
        public void write(LogLevel level, String message) {
            try {
                globalWriter.write(level, message);
            }
            catch (Exception ex) {
                Log.e("ProveSDK", "log writer error!", ex);
            }
        }

        @Override
        public void write(LogLevel level, String message, Throwable throwable) {
            try {
                globalWriter.write(level, message, throwable);
            }
            catch (Exception ex) {
                Log.e("ProveSDK", "log writer error!", ex);
            }
        }
    };

    private static final Logger.LevelCheck globalLevelCheck = new Logger.LevelCheck() {
        @Override
        public boolean isEnabled(LogLevel level) {
            return level.value <= globalLevel.value;
        }
    };

    public static void setLogLevel(LogLevel level) {
        globalLevel = level;
    }

    public static void setLogWriter(LogWriter writer) {
        // Null restores the console writer, so the delegate never calls through a null field.
        globalWriter = writer != null ? writer : DEFAULT_LOG_WRITER;
    }

    public static Logger getLogger(String name) {
        return new DefaultLogger(name, globalLevelCheck, WRITER_DELEGATE);
    }

    private LoggerFactory() {
    }
}
