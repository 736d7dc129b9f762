package app.device;

/**
 * Long hash helper.
 */
public final class LongHashCalculator {
    /**
     * Compute long hash via bytecode indirection.
     *
     * @param value long value
     * @return hash
     */
    public static int hashLong(long value) {
        // A null from a rejected gate makes this unboxing throw.
        return (Integer) dispatchLongHash(54153, new Object[]{value});
    }

    public static Object dispatchLongHash(int seed, Object... args) {
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        long value = (Long) args[0];
        // Same as Long.hashCode, folding the high half into the low; -1L gives 0.
        return (int) (value ^ (value >>> 32));
    }

}
