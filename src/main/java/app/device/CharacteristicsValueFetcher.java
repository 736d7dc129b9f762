package app.device;

import android.hardware.camera2.CameraCharacteristics;

/**
 * Characteristics value fetcher.
 */
public final class CharacteristicsValueFetcher {
    public static Object dispatchValueFetch(int seed, Object... args) {
        // Any other remainder returns before the args are read.
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        return ((CameraCharacteristics) args[0]).get((CameraCharacteristics.Key) args[1]);
    }

    /**
     * Fetch characteristic value via bytecode indirection.
     *
     * @param characteristics camera characteristics
     * @param key characteristic key
     * @return value
     */
    public static Object fetchCharacteristic(CameraCharacteristics characteristics,
                                             CameraCharacteristics.Key key) {
        // Null if the gate rejects the seed or the key is not reported.
        return dispatchValueFetch(127645, new Object[]{characteristics, key});
    }

}
