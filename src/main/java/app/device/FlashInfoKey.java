/*
 * Supplies the CameraCharacteristics key saying whether a flash unit is available, or null when id
 * 79295 fails the gate.
 */
package app.device;

import android.hardware.camera2.CameraCharacteristics;

public final class FlashInfoKey {
    public static CameraCharacteristics.Key getFlashInfoKey() {
        return (CameraCharacteristics.Key) dispatch(79295);
    }

    public static Object dispatch(int id, Object... args) {
        if (id % (DispatchKeys.getKey() ^ 0x316c1988) != 1) return null;
        return CameraCharacteristics.FLASH_INFO_AVAILABLE;
    }
}
