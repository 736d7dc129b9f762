package app.device;

import android.hardware.camera2.CameraCharacteristics;

/**
 * Characteristic value reader.
 */
public final class CharacteristicValueReader {
    /**
     * Return characteristic value via bytecode indirection.
     *
     * @param characteristics camera characteristics
     * @param key characteristic key
     * @return value
     */
    public static Object getCharacteristicValue(CameraCharacteristics characteristics,
                                                CameraCharacteristics.Key key) {
        // Null means either a rejected gate or a key this camera does not report; callers cannot
        // tell which.
        return dispatchCharacteristicValue(110239, new Object[]{characteristics, key});
    }

    public static Object dispatchCharacteristicValue(int seed, Object... args) {
        // Any other remainder returns before either argument is read.
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        return ((CameraCharacteristics) args[0]).get((CameraCharacteristics.Key) args[1]);
    }

}
