/*
 * Casts an object to CameraCharacteristics when id 116041 clears the gate; otherwise dispatch
 * returns null and so does the getter.
 */
package app.device;

import android.hardware.camera2.CameraCharacteristics;

public final class Wrapper {
    public static CameraCharacteristics getCameraCharacteristics(Object obj) {
        return (CameraCharacteristics) dispatch(116041, obj);
    }

    public static Object dispatch(int id, Object... args) {
        if (id % (DispatchKeys.getKey() ^ 0x316c1988) != 1) return null;
        return (CameraCharacteristics) args[0];
    }}
