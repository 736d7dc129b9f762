package app.device;

import android.hardware.camera2.CameraCharacteristics;

/**
 * Digital zoom key accessor.
 */
public final class DigitalZoomKeyProvider {
    /**
     * Return max digital zoom key via bytecode indirection.
     *
     * @return characteristics key
     */
    public static CameraCharacteristics.Key getMaxDigitalZoomKey() {
        // Called with no args; the key is a platform constant.
        return (CameraCharacteristics.Key) dispatchDigitalZoomKey(121843);
    }

    public static Object dispatchDigitalZoomKey(int seed, Object... args) {
        // Any remainder but 1 returns null rather than the key.
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        return CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM;
    }

}
