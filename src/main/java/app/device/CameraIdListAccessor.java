package app.device;

import android.hardware.camera2.CameraManager;

/**
 * Camera id list accessor.
 */
public final class CameraIdListAccessor {
    /**
     * Return camera id list via bytecode indirection.
     *
     * @param manager camera manager
     * @return camera ids
     */
    public static String[] getCameraIdList2(CameraManager manager) {
        return (String[]) dispatchCameraIdList(61889, new Object[]{manager});
    }

    public static Object dispatchCameraIdList(int seed, Object... args) {
        try {
            int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
            if (mode != 1) {
                return null;
            }
            return ((CameraManager) args[0]).getCameraIdList();
        } catch (Throwable e) {
            // Rethrows the checked CameraAccessException unchanged and unwrapped, though this
            // method declares no exceptions.
            throw sneakyThrow(e);
        }
    }

    /**
     * The cast to T is unchecked and erased, so any Throwable is thrown as is; the return type
     * only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

}
