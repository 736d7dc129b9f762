package app.device;

import android.hardware.camera2.CameraCharacteristics;

/**
 * CameraCharacteristics cast accessor.
 */
public final class CameraCharacteristicsCaster {
    /**
     * Return CameraCharacteristics via bytecode indirection.
     *
     * @param value source
     * @return camera characteristics
     */
    public static CameraCharacteristics asCameraCharacteristics(Object value) {
        // A null argument and a rejected gate both yield null; neither throws.
        return (CameraCharacteristics) dispatchCameraCharacteristics(145051, new Object[]{value});
    }

    public static Object dispatchCameraCharacteristics(int seed, Object... args) {
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        // Throws ClassCastException when the value is not CameraCharacteristics.
        return (CameraCharacteristics) args[0];
    }

}
