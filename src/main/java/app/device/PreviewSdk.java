/*
 * Reads Build.VERSION.PREVIEW_SDK_INT through the gate; a failed gate's null makes the int cast
 * throw.
 */
package app.device;

import android.os.Build;

public final class PreviewSdk {
    public static int getPreviewSdkInt() {
        return (int) dispatch(30945);
    }

    public static Object dispatch(int id, Object... args) {
        if (id % (DispatchKeys.getKey() ^ 0x316c1988) != 1) return null;
        return Build.VERSION.PREVIEW_SDK_INT;
    }
}
