package app.device;

import android.hardware.camera2.CameraCharacteristics;

/**
 * Characteristic reader.
 */
public final class CharacteristicKeyReader {
    public static Object dispatchKeyRead(int seed, Object... args) {
        // Only a remainder of 1 performs the lookup; the args are not otherwise checked.
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        return ((CameraCharacteristics) args[0]).get((CameraCharacteristics.Key) args[1]);
    }

    /**
     * Return characteristic value via bytecode indirection.
     *
     * @param characteristics camera metadata
     * @param key characteristic key
     * @return value
     */
    public static Object readCharacteristic(CameraCharacteristics characteristics,
                                            CameraCharacteristics.Key key) {
        // Null means either the gate rejected the seed or the camera lacks this key.
        return dispatchKeyRead(191467, new Object[]{characteristics, key});
    }

}
