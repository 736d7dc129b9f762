package app.device;

import android.hardware.camera2.CameraCharacteristics;

/**
 * Characteristic reader.
 */
public final class CharacteristicEntryReader {
    /**
     * Return characteristic value via bytecode indirection.
     *
     * @param characteristics camera metadata
     * @param key characteristic key
     * @return value
     */
    public static Object readCharacteristicEntry(CameraCharacteristics characteristics,
                                                 CameraCharacteristics.Key key) {
        // Null if the gate rejects the seed or this camera does not report the key.
        return dispatchEntryRead(54153, new Object[]{characteristics, key});
    }

    public static Object dispatchEntryRead(int seed, Object... args) {
        // Other remainders return before either argument is read.
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        return ((CameraCharacteristics) args[0]).get((CameraCharacteristics.Key) args[1]);
    }

}
