package app.device;

import android.util.Size;

/**
 * Size height accessor.
 */
public final class SizeHeightAccessor {
    /**
     * Return height via bytecode indirection.
     *
     * @param size size instance
     * @return height
     */
    public static int getSizeHeight(Size size) {
        // Unboxed to int, so a rejected gate throws NullPointerException.
        return (Integer) dispatchSizeHeight(154721, new Object[]{size});
    }

    public static Object dispatchSizeHeight(int seed, Object... args) {
        // Only a remainder of 1 reads the size.
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        return ((Size) args[0]).getHeight();
    }

}
