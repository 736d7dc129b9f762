package app.device;

/**
 * Long hash helper.
 */
public final class LongHashHelper {
    /**
     * Compute long hash using bytecode indirection.
     *
     * @param value long value
     * @return hash
     */
    public static int hashLong(long value) {
        // Throws NullPointerException when the gate returns null.
        return (Integer) dispatchLongHash(185665, new Object[]{value});
    }

    public static Object dispatchLongHash(int seed, Object... args) {
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        long value = (Long) args[0];
        // Matches Long.hashCode; for example 0x100000002L gives 1 ^ 2 = 3.
        return (int) (value ^ (value >>> 32));
    }

}
