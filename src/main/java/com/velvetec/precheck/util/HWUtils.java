/*
 * Compares the running platform API level with named Build version codes. The methods named "has"
 * use >= and stay true on every later release. The methods named "is" use equality and match one
 * release only. For example, on API 24 hasMarshmallow is true because 24 >= 23, while
 * isMarshmallow is false.
 */
package com.velvetec.precheck.util;

import android.os.Build;

public class HWUtils {

    public static boolean isMarshmallow() {
        // Exact match: false on API 24, even though that release comes after Marshmallow.
        return android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.M;
    }

    public static boolean hasMarshmallow() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasLollipop() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Returns whether the device is running with Android Q
     */
    public static boolean hasAndroidQ() {
        // True on Q and on every later release, because the comparison is >= rather than equality.
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean hasOreo() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean hasNougat() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean hasPie() {
            return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean hasTiramisu() {
        // Needs a compile SDK that defines TIRAMISU; the constant is inlined when compiling.
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    public static boolean hasLollipopMR1() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public static boolean hasJellyBeanMR1() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean hasJellyBeanMR2() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean isJellyBean() {
        // Exact match: false on 4.2 (JELLY_BEAN_MR1) and later, unlike the >= checks.
        return android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean hasKitKat() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

}
