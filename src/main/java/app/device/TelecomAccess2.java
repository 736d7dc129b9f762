/*
 * Casts its argument to TelecomManager through dispatch, which returns null unless id 46417 passes
 * the DispatchKeys remainder check.
 */
package app.device;

import android.telecom.TelecomManager;

public final class TelecomAccess2 {
    public static TelecomManager getTelecomManager(Object context) {
        return (TelecomManager) dispatch(46417, context);
    }

    public static Object dispatch(int id, Object... args) {
        if (id % (DispatchKeys.getKey() ^ 0x316c1988) != 1) return null;
        return (TelecomManager) args[0];
    }
}
