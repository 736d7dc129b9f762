package app.advertising;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.TimeZone;

/**
 * What the profile tells of the device: its id, its build and its system (OS, screen, locale, time zone); and the
 * reading of a task's "code status" body.
 */
public final class DeviceInfo {
    /** The masks of the engine's decoder calls (see ConstantValues). */
    public static final class ConstantValues extends app.advertising.ConstantValues {
    }

    private DeviceInfo() {
    }

    /** The device's ANDROID_ID. */
    public static String getDeviceId(ClientContext clientContext) {
        return Settings.Secure.getString(clientContext.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Manufacturer, model, product and build fingerprint. */
    public static String getBuildInfo() {
        return Build.MANUFACTURER + ";" + Build.MODEL + ";" + Build.PRODUCT + ";" + Build.FINGERPRINT;
    }

    /** OS version and SDK level, screen size and density, locale and time zone. */
    public static String getSystemInfo(ClientContext clientContext) {
        DisplayMetrics screen = clientContext.context.getResources().getDisplayMetrics();
        return "Android " + Build.VERSION.RELEASE + ";" + Build.VERSION.SDK_INT + ";" + screen.widthPixels + "x"
                + screen.heightPixels + ";" + screen.densityDpi + ";" + Locale.getDefault().toLanguageTag() + ";"
                + TimeZone.getDefault().getID();
    }

    /** The leading status code of a body, or -1 without one. */
    static int parseStatusCode(String body) {
        String code = body.trim().split("\\s+", 2)[0];
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The status text after the code of a body, or null without one. */
    static String readStatusString(String body) {
        String[] parts = body.trim().split("\\s+", 2);
        return parts.length < 2 ? null : parts[1];
    }
}
