package app.device;

import android.hardware.camera2.CameraCharacteristics;

/**
 * Characteristic value lookup.
 */
public final class CharacteristicValueLookup {
    /**
     * Return characteristic value via bytecode indirection.
     *
     * @param characteristics camera characteristics
     * @param key characteristic key
     * @return value
     */
    public static Object getCharacteristicValue(CameraCharacteristics characteristics,
                                                CameraCharacteristics.Key key) {
        // Null can mean a rejected gate or a key this camera does not report.
        return dispatchCharacteristicLookup(189533, new Object[]{characteristics, key});
    }

    public static Object dispatchCharacteristicLookup(int seed, Object... args) {
        // Other remainders return before either argument is cast.
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        return ((CameraCharacteristics) args[0]).get((CameraCharacteristics.Key) args[1]);
    }

}
