package app.advertising;

import android.app.Activity;

/**
 * The plug-in module that tracks the app's screens and events: it keeps each event under its key, with the screen
 * it came from.
 */
class TrackingModule extends ProfilingModule {
    TrackingModule(Object moduleContext, String nativeLibName) {
        super(moduleContext, nativeLibName);
    }

    static boolean isUsable(ProfilingModule module) {
        return module instanceof TrackingModule && module.isActive();
    }

    void startLaunchFlow(Activity activity, String sessionId) {
        put(screen(activity), sessionId);
    }

    void sendEvent(String key, String value, Activity activity) {
        put(key, screen(activity) + ";" + value);
    }

    void notifyActivityEvent(String key, String value, Activity activity) {
        sendEvent(key, value, activity);
    }

    void sendDetailedEvent(String key, String value, String extra, Activity activity) {
        put(key, screen(activity) + ";" + value + ";" + extra);
    }

    void onActivityResume(Activity activity) {
        put(screen(activity), Long.toString(Clock.INSTANCE.now()));
    }

    void setPermissionState(String key, boolean granted, Activity activity) {
        sendEvent(key, Boolean.toString(granted), activity);
    }

    void stopModule() {
        setEnabled(false);
    }

    private static String screen(Activity activity) {
        return activity.getClass().getName();
    }
}
