package app.device;

import android.hardware.camera2.CameraCharacteristics;

/**
 * CameraCharacteristics cast accessor.
 */
public final class CharacteristicsCastHelper {
    /**
     * Return CameraCharacteristics via bytecode indirection.
     *
     * @param value source
     * @return camera characteristics
     */
    public static CameraCharacteristics asCharacteristics(Object value) {
        // Null comes back when the value is null or the remainder below is not 1.
        return (CameraCharacteristics) dispatchCharacteristics(50285, new Object[]{value});
    }

    public static Object dispatchCharacteristics(int seed, Object... args) {
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        // A value of any other type throws ClassCastException.
        return (CameraCharacteristics) args[0];
    }

}
