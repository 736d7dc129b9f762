/*
 * Casts an object to CameraManager through dispatch id 63823, returning null when the DispatchKeys
 * remainder check fails.
 */
package app.device;

import android.hardware.camera2.CameraManager;

public final class SystemServiceCast {
    public static Object dispatch(int id, Object... args) {
        if (id % (DispatchKeys.getKey() ^ 0x316c1988) != 1) return null;
        return (CameraManager) args[0];
    }

    public static CameraManager getCameraManager(Object obj) {
        return (CameraManager) dispatch(63823, obj);
    }
}
