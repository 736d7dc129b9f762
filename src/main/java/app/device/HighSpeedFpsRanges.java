/*
 * Fetches the high-speed video FPS ranges from a StreamConfigurationMap through dispatch,
 * returning null instead when id 117975 fails the DispatchKeys remainder check.
 */
package app.device;

import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Range;

public final class HighSpeedFpsRanges {
    public static Range[] getHighSpeedFpsRanges(StreamConfigurationMap config) {
        return (Range[]) dispatch(117975, config);
    }

    public static Object dispatch(int id, Object... args) {
        if (id % (DispatchKeys.getKey() ^ 0x316c1988) != 1) return null;
        return ((StreamConfigurationMap) args[0]).getHighSpeedVideoFpsRanges();
    }
}
