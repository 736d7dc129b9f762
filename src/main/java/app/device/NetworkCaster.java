package app.device;

import android.net.Network;

/**
 * Network cast accessor.
 */
public final class NetworkCaster {
    /**
     * Return Network via bytecode indirection.
     *
     * @param value source
     * @return Network instance
     */
    public static Network asNetwork(Object value) {
        // Yields null for a null value or a rejected gate.
        return (Network) dispatchNetwork(54153, new Object[]{value});
    }

    public static Object dispatchNetwork(int seed, Object... args) {
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        // A value of any other type throws ClassCastException here.
        return (Network) args[0];
    }

}
