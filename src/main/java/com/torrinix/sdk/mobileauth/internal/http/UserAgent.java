/*
 * Builds the default HTTP User-Agent string from the SDK version name, the Android release and the
 * device name.
 */
package com.torrinix.sdk.mobileauth.internal.http;

import android.os.Build;

import com.torrinix.sdk.mobileauth.Version;

public class UserAgent {
    public static String getDefault() {
        return "Prove SDK;version=" + Version.NAME + ";os=Android " + Build.VERSION.RELEASE + ";device=" + getDeviceName();
    }

    private static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        // The lower-case comparison drops the manufacturer when the model starts with it in any
        // letter case.
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return model;
        }

        return manufacturer + " " + model;
    }
}
