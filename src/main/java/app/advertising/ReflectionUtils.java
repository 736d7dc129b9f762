package app.advertising;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reaches the classes the profiler may not link against (Google Play services, hidden platform fields) by
 * reflection; every lookup gives null when what it looks for is missing.
 */
final class ReflectionUtils {
    /** The classes looked up, by their class names. */
    enum KnownClass {
        GOOGLE_ADVERTISING_ID("com.google.android.gms.ads.identifier.AdvertisingIdClient"),
        GOOGLE_ADVERTISING_INFO("com.google.android.gms.ads.identifier.AdvertisingIdClient$Info"),
        GOOGLE_PLAY_UTILS("com.google.android.gms.common.GooglePlayServicesUtil"),
        GOOGLE_AVAILABILITY("com.google.android.gms.common.GoogleApiAvailability"),
        GOOGLE_API_BUILDER("com.google.android.gms.common.api.GoogleApiClient$Builder"),
        GOOGLE_CONNECTION_CALL_BACK("com.google.android.gms.common.api.GoogleApiClient$ConnectionCallbacks"),
        GOOGLE_FAILED_CALL_BACK("com.google.android.gms.common.api.GoogleApiClient$OnConnectionFailedListener"),
        GOOGLE_API("com.google.android.gms.common.api.Api"),
        GOOGLE_API_CLIENT("com.google.android.gms.common.api.GoogleApiClient"),
        GOOGLE_PENDING_RESULT("com.google.android.gms.common.api.PendingResult"),
        GOOGLE_STATUS("com.google.android.gms.common.api.Status"),
        GOOGLE_RESULT_CALL_BACK("com.google.android.gms.common.api.ResultCallback"),
        CONNECTIVITY_MANAGER("android.net.ConnectivityManager");

        final String className;

        KnownClass(String className) {
            this.className = className;
        }
    }

    private ReflectionUtils() {
    }

    static Class<?> findClass(KnownClass known) {
        try {
            return Class.forName(known.className);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    static Class<?> loadClass(KnownClass known) {
        return findClass(known);
    }

    static Method findMethod(Class<?> type, String name, Class<?>... parameterTypes) {
        if (type == null) {
            return null;
        }
        try {
            return type.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException | SecurityException e) {
            return null;
        }
    }

    /** Calls the method (static if target is null); null if it is missing or fails. */
    static Object invoke(Object target, Method method, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(target, args);
        } catch (IllegalAccessException | InvocationTargetException | IllegalArgumentException e) {
            ErrorReporter.getInstance().report(e);
            return null;
        }
    }

    static Field[] fieldsOf(Class<?> type) {
        return type == null ? null : type.getFields();
    }
}
