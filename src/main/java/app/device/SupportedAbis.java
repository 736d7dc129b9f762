/*
 * Returns Build.SUPPORTED_ABIS, the device's supported ABI names, or null when id 38681 fails the
 * gate.
 */
package app.device;

import android.os.Build;

public final class SupportedAbis {
    public static String[] getSupportedAbis() {
        return (String[]) dispatch(38681);
    }

    public static Object dispatch(int id, Object... args) {
        if (id % (DispatchKeys.getKey() ^ 0x316c1988) != 1) return null;
        return Build.SUPPORTED_ABIS;
    }
}
