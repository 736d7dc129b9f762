package app.device;

import android.util.Range;

/**
 * Lower bound accessor.
 */
public final class RangeLowerAccessor {
    public static Object dispatchLowerBound(int seed, Object... args) {
        // Only a remainder of 1 reads the range.
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        return ((Range) args[0]).getLower();
    }

    /**
     * Return range lower bound via bytecode indirection.
     *
     * @param range range instance
     * @return lower bound
     */
    public static Comparable getLowerBound(Range range) {
        // Null when the gate rejects the seed; no exception is thrown.
        return (Comparable) dispatchLowerBound(9671, new Object[]{range});
    }

}
