/*
 * Supplies the CameraCharacteristics key for available autofocus modes, or null when id 129579
 * fails the DispatchKeys remainder test.
 */
package app.device;

import android.hardware.camera2.CameraCharacteristics;

public final class Key2 {
    public static CameraCharacteristics.Key getAfModesKey() {
        return (CameraCharacteristics.Key) dispatch(129579);
    }

    public static Object dispatch(int id, Object... args) {
        if (id % (DispatchKeys.getKey() ^ 0x316c1988) != 1) return null;
        return CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES;
    }
}
