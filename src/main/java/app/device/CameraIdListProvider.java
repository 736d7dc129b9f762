/*
 * Returns a CameraManager's camera ids through a seeded dispatch that yields null unless the seed
 * check passes.
 */
package app.device;

import android.hardware.camera2.CameraManager;

/**
 * Camera id list provider.
 */
public final class CameraIdListProvider {
    /**
     * Return camera ids via bytecode indirection.
     *
     * @param manager camera manager
     * @return camera ids
     */
    public static String[] listCameraIds(CameraManager manager) {
        return (String[]) dispatchCameraIdList(23209, new Object[]{manager});
    }

    public static Object dispatchCameraIdList(int seed, Object... args) {
        try {
            // Seeds whose remainder against the shared key mask is not 1 get null, not ids.
            int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
            if (mode != 1) {
                return null;
            }
            return ((CameraManager) args[0]).getCameraIdList();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Rethrows any caught throwable, checked ones included, unchanged and undeclared, and never
     * returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

}
