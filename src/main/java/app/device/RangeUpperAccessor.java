package app.device;

import android.util.Range;

/**
 * Upper bound accessor.
 */
public final class RangeUpperAccessor {
    /**
     * Return range upper bound via bytecode indirection.
     *
     * @param range range instance
     * @return upper bound
     */
    public static Comparable getUpperBound(Range range) {
        // Null, not an exception, comes back when the gate below rejects this seed.
        return (Comparable) dispatchUpperBound(135381, new Object[]{range});
    }

    public static Object dispatchUpperBound(int seed, Object... args) {
        // The range is read only when this remainder is exactly 1.
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        return ((Range) args[0]).getUpper();
    }

}
