package app.device;

import android.net.LinkAddress;

/**
 * LinkAddress cast accessor.
 */
public final class LinkAddressCaster {
    /**
     * Return LinkAddress via bytecode indirection.
     *
     * @param value source
     * @return LinkAddress instance
     */
    public static LinkAddress asLinkAddress(Object value) {
        // A null value and a rejected gate both give null.
        return (LinkAddress) dispatchLinkAddress(181797, new Object[]{value});
    }

    public static Object dispatchLinkAddress(int seed, Object... args) {
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        // A value of any other type throws ClassCastException.
        return (LinkAddress) args[0];
    }

}
