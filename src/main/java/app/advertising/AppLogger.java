package app.advertising;

import android.os.Build;
import android.util.Log;

/**
 * The profiler's log: each line goes to the Android log under the tag of its class, with its arguments after the
 * message. The nested loggers are the channels of the collectors, written at their own levels.
 */
public final class AppLogger {
    public static final AppLogger INSTANCE = new AppLogger();

    private AppLogger() {
    }

    public static String tagFor(Class<?> type) {
        return type.getSimpleName();
    }

    static String join(String message, Object... args) {
        StringBuilder line = new StringBuilder(message == null ? "" : message);
        for (Object arg : args) {
            line.append(' ').append(arg);
        }
        return line.toString();
    }

    public static void log(String tag, String message) {
        Log.i(tag, join(message));
    }

    public static void debug(String tag, String message, Object... args) {
        Log.d(tag, join(message, args));
    }

    public static void warn(String tag, String message, Object... args) {
        Log.w(tag, join(message, args));
    }

    public static void error(String tag, String message, String detail) {
        Log.e(tag, join(message, detail));
    }

    static void logError(String tag, String message) {
        Log.e(tag, join(message));
    }

    static void logError(String tag, String message, Throwable cause) {
        Log.e(tag, join(message), cause);
    }

    static void logFailure(String tag, String message, String detail) {
        Log.e(tag, join(message, detail));
    }

    static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    static String getOsBuild() {
        return Build.DISPLAY;
    }

    /** The channel of the advertising-id lookup. */
    static final class Extended {
        static void log(String tag, String message) {
            Log.v(tag, join(message));
        }
    }

    /** The channel of the ciphers. */
    static final class Default {
        static void debug(String tag, String message) {
            Log.d(tag, join(message));
        }

        static void error(String tag, String message) {
            Log.e(tag, join(message));
        }

        static void errorWithCause(String tag, String message, Throwable cause) {
            Log.e(tag, join(message), cause);
        }
    }

    /** The channel of the key store. */
    static final class Dev {
        static void log(String tag, String message) {
            Log.d(tag, join(message));
        }

        static void warn(String tag, String message, Object... args) {
            Log.w(tag, join(message, args));
        }

        static void error(String tag, String message, String detail) {
            Log.e(tag, join(message, detail));
        }
    }

    /** The channel of the network profile. */
    static final class Debug {
        static void log(String tag, String message) {
            Log.d(tag, join(message));
        }
    }

    /** The channel of the plug-in modules. */
    static final class Raw {
        static void debug(String tag, String message) {
            Log.d(tag, join(message));
        }

        static void info(String tag, String message) {
            Log.i(tag, join(message));
        }

        static void warn(String tag, String message) {
            Log.w(tag, join(message));
        }
    }
}
