/*
 * Reads a Size's width; if the gate returns null, the int cast throws NullPointerException.
 */
package app.device;

import android.util.Size;

public final class SizeWidth {
    public static int getWidth2(Size size) {
        return (int) dispatch(83163, size);
    }

    public static Object dispatch(int id, Object... args) {
        if (id % (DispatchKeys.getKey() ^ 0x316c1988) != 1) return null;
        return ((Size) args[0]).getWidth();
    }
}
