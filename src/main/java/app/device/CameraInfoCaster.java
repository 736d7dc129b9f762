package app.device;

import android.hardware.camera2.CameraCharacteristics;

/**
 * CameraInfo cast accessor.
 */
public final class CameraInfoCaster {
    /**
     * Return CameraCharacteristics via bytecode indirection.
     *
     * @param value source
     * @return characteristics
     */
    public static CameraCharacteristics asCameraInfo(Object value) {
        // Null for a null value or a rejected gate.
        return (CameraCharacteristics) dispatchCameraInfo(71559, new Object[]{value});
    }

    public static Object dispatchCameraInfo(int seed, Object... args) {
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        // A value of any other type throws ClassCastException.
        return (CameraCharacteristics) args[0];
    }

}
