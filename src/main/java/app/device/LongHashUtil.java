package app.device;

/**
 * Long hash helper.
 */
public final class LongHashUtil {
    /**
     * Compute long hash via bytecode indirection.
     *
     * @param value long value
     * @return hash
     */
    public static int hashLong(long value) {
        // A null from the gate makes this unboxing throw.
        return (Integer) dispatchLongHash(46417, new Object[]{value});
    }

    public static Object dispatchLongHash(int seed, Object... args) {
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        long value = (Long) args[0];
        // Same folding as Long.hashCode: -1L gives 0, since both halves are all ones.
        return (int) (value ^ (value >>> 32));
    }

}
