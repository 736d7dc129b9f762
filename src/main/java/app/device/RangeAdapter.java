/*
 * Casts an object to android.util.Range once id 94767 passes the gate, else yields null.
 */
package app.device;

import android.util.Range;

public final class RangeAdapter {
    public static Range getRange(Object obj) {
        return (Range) dispatch(94767, obj);
    }

    public static Object dispatch(int id, Object... args) {
        if (id % (DispatchKeys.getKey() ^ 0x316c1988) != 1) return null;
        return (Range) args[0];
    }
}
