package app.device;

import android.util.Range;

/**
 * Upper bound accessor.
 */
public final class RangeUpperReader {
    public static Object dispatchUpperBoundRead(int seed, Object... args) {
        // Only a remainder of 1 reads the range.
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        return ((Range) args[0]).getUpper();
    }

    /**
     * Return upper bound via bytecode indirection.
     *
     * @param range range instance
     * @return upper bound
     */
    public static Comparable getUpperBound(Range range) {
        // Null when the gate rejects this seed; no exception is thrown.
        return (Comparable) dispatchUpperBoundRead(30945, new Object[]{range});
    }

}
