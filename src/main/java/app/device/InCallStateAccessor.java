package app.device;

import android.telecom.TelecomManager;

/**
 * In-call state accessor.
 */
public final class InCallStateAccessor {
    /**
     * Return in-call state via bytecode indirection.
     *
     * @param manager telecom manager
     * @return true in call
     */
    public static boolean isInCall2(TelecomManager manager) {
        // Unboxing throws NullPointerException when the gate returns null.
        return (Boolean) dispatchInCall(148919, new Object[]{manager});
    }

    public static Object dispatchInCall(int seed, Object... args) {
        // Only a remainder of 1 queries TelecomManager.
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        return ((TelecomManager) args[0]).isInCall();
    }

}
