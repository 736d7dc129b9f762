package app.device;

import android.hardware.camera2.params.StreamConfigurationMap;

/**
 * StreamConfigurationMap cast accessor.
 */
public final class StreamConfigMapCaster {
    /**
     * Return StreamConfigurationMap via bytecode indirection.
     *
     * @param value source
     * @return StreamConfigurationMap instance
     */
    public static StreamConfigurationMap asStreamConfigMap(Object value) {
        // A null value and a rejected gate both return null without throwing.
        return (StreamConfigurationMap) dispatchStreamConfigMap(187599, new Object[]{value});
    }

    public static Object dispatchStreamConfigMap(int seed, Object... args) {
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        // A value of any other type throws ClassCastException.
        return (StreamConfigurationMap) args[0];
    }

}
