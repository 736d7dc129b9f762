package app.device;

import android.util.Range;

/**
 * Upper bound accessor.
 */
public final class RangeUpperProxy {
    public static Object dispatchUpperBound(int seed, Object... args) {
        // Only a remainder of 1 reads the range.
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        return ((Range) args[0]).getUpper();
    }

    /**
     * Return range upper bound via bytecode indirection.
     *
     * @param range range instance
     * @return upper bound
     */
    public static Comparable getUpperBound(Range range) {
        // Null when the gate above rejects this seed; no exception is thrown.
        return (Comparable) dispatchUpperBound(141183, new Object[]{range});
    }

}
