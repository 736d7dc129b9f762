package app.device;

import android.hardware.camera2.CameraCharacteristics;

/**
 * Face count key accessor.
 */
public final class FaceCountKeyProvider {
    /**
     * Return max face count key via bytecode indirection.
     *
     * @return characteristics key
     */
    public static CameraCharacteristics.Key getMaxFaceCountKey() {
        // No arguments: the key is a platform constant, so args stays an empty array.
        return (CameraCharacteristics.Key) dispatchFaceCountKey(119909);
    }

    public static Object dispatchFaceCountKey(int seed, Object... args) {
        // Other remainders return null instead of the key.
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        return CameraCharacteristics.STATISTICS_INFO_MAX_FACE_COUNT;
    }

}
