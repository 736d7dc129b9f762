/*
 * Provides the CameraCharacteristics key for the camera's available request capabilities, or null
 * when id 85097 fails the DispatchKeys remainder check.
 */
package app.device;

import android.hardware.camera2.CameraCharacteristics;

public final class CapabilitiesKey {
    public static CameraCharacteristics.Key getCapabilitiesKey() {
        return (CameraCharacteristics.Key) dispatch(85097);
    }

    public static Object dispatch(int id, Object... args) {
        if (id % (DispatchKeys.getKey() ^ 0x316c1988) != 1) return null;
        return CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES;
    }
}
