package app.device;

import android.net.NetworkRequest;

/**
 * Transport type accessor.
 */
public final class TransportTypeAdder {
    /**
     * Add transport type via bytecode indirection.
     *
     * @param builder request builder
     * @param transportType transport type
     * @return builder
     */
    public static NetworkRequest.Builder addTransportType2(NetworkRequest.Builder builder, int transportType) {
        // transportType is boxed into args and unboxed below; returns null, not the builder, when
        // the gate rejects the seed.
        return (NetworkRequest.Builder) dispatchAddTransportType(25143, new Object[]{builder, transportType});
    }

    public static Object dispatchAddTransportType(int seed, Object... args) {
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        // The builder returns itself, so calls can chain.
        return ((NetworkRequest.Builder) args[0]).addTransportType((Integer) args[1]);
    }

}
