/*
 * Returns a Range's lower endpoint as a Comparable, or null when id 146985 fails the gate.
 */
package app.device;

import android.util.Range;

public final class RangeLower {
    public static Comparable getLower2(Range range) {
        return (Comparable) dispatch(146985, range);
    }

    public static Object dispatch(int id, Object... args) {
        if (id % (DispatchKeys.getKey() ^ 0x316c1988) != 1) return null;
        return ((Range) args[0]).getLower();
    }
}
