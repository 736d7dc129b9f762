package app.advertising;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The profiler's clock, and what its collectors check of the running device before they read it.
 */
public final class Clock {
    public static final Clock INSTANCE = new Clock();

    private Clock() {
    }

    /** Wall-clock time in milliseconds. */
    public long now() {
        return System.currentTimeMillis();
    }

    /** A monotonic time in nanoseconds, for durations. */
    public long preciseNow() {
        return System.nanoTime();
    }

    static final class OsInfo extends app.advertising.OsInfo {
    }

    static final class PowerInfo extends app.advertising.OsInfo.PowerInfo {
    }

    /** The application as the collectors see it. */
    static final class ContextInfo {
        private final Context context;

        ContextInfo(Context context) {
            this.context = context;
        }

        boolean hasPermission(String permission, String packageName) {
            return context.getPackageManager().checkPermission(permission, packageName)
                    == PackageManager.PERMISSION_GRANTED;
        }

        /** The package, its version and its target SDK. */
        String describe() {
            String version;
            try {
                version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                version = null;
            }
            return context.getPackageName() + "/" + version + "/" + context.getApplicationInfo().targetSdkVersion;
        }
    }

    /** Which network sources the SDK level still lets an app read. */
    static final class Availability {
        /** The sticky connectivity and supplicant broadcasts and app-started scans end at Android 9. */
        static boolean canReadConnectivityBroadcast() {
            return OsInfo.OsBuild.sdkLevel < Build.VERSION_CODES.P;
        }

        static boolean canReadWifiBroadcast() {
            return OsInfo.OsBuild.sdkLevel < Build.VERSION_CODES.P;
        }

        static boolean canStartWifiScan() {
            return OsInfo.OsBuild.sdkLevel < Build.VERSION_CODES.P;
        }

        static boolean canReadScanResults() {
            return true;
        }

        static boolean canReadConnectionInfo() {
            return true;
        }
    }

    static final class Telephony {
        /** TelephonyManager.getDataState needs READ_PHONE_STATE from Android 12 on. */
        static boolean canReadDataState() {
            return OsInfo.OsBuild.sdkLevel < Build.VERSION_CODES.S;
        }
    }

    /** Reads a value the app keeps in its default preferences, cut to a length. */
    static final class PrefReader {
        private final Context context;
        private final String key;
        private final int maxLength;

        PrefReader(Context context, String key, int maxLength) {
            this.context = context;
            this.key = key;
            this.maxLength = maxLength;
        }

        String readValue() {
            SharedPreferences prefs =
                    context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            String value = prefs.getString(key, null);
            return value == null || value.length() <= maxLength ? value : value.substring(0, maxLength);
        }
    }
}
