package app.advertising;

import android.content.Context;

/**
 * The plug-in module that scans the device, on a thread of the hub; it keeps when and how each scan ran.
 */
class ScanModule extends ProfilingModule {
    ScanModule(Object moduleContext, String nativeLibName) {
        super(moduleContext, nativeLibName);
    }

    void runScan(Context context, boolean foreground, long flags, int scanId) {
        put("scan" + scanId, Clock.INSTANCE.now() + ";" + foreground + ";" + flags);
    }
}
