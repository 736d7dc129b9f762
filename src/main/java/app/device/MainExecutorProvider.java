package app.device;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Main executor accessor.
 */
public final class MainExecutorProvider {
    /**
     * Return main executor via bytecode indirection.
     *
     * @param context application context
     * @return executor
     */
    public static Executor getMainExecutor2(Context context) {
        // Null when the gate rejects the seed.
        return (Executor) dispatchMainExecutor(145051, new Object[]{context});
    }

    public static Object dispatchMainExecutor(int seed, Object... args) {
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        // Context.getMainExecutor exists only from API level 28.
        return ((Context) args[0]).getMainExecutor();
    }

}
