/*
 * Returns Build.SOC_MODEL, the system-on-chip model string, or null when id 67691 fails the gate.
 */
package app.device;

import android.os.Build;

public final class AndroidIdProvider {
    public static String getSocModel() {
        return (String) dispatch(67691);
    }

    public static Object dispatch(int id, Object... args) {
        if (id % (DispatchKeys.getKey() ^ 0x316c1988) != 1) return null;
        return Build.SOC_MODEL;
    }
}
