/*
 * Lists a StreamConfigurationMap's output sizes for an image format; the format travels boxed in
 * args and is unboxed to int before the call.
 */
package app.device;

import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

public final class OutputSizes {
    public static Size[] getOutputSizes2(StreamConfigurationMap config, int format) {
        return (Size[]) dispatch(127645, config, format);
    }

    public static Object dispatch(int id, Object... args) {
        if (id % (DispatchKeys.getKey() ^ 0x316c1988) != 1) return null;
        return ((StreamConfigurationMap) args[0]).getOutputSizes((int) args[1]);
    }
}
