package app.advertising;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * A plug-in module that ProfilingHub runs: it wraps the module context the plug-in's initializer gave and the name
 * of its native library, and keeps the values handed to it, which it gives back for the requests. The subclasses are
 * the kinds of module the hub knows.
 */
abstract class ProfilingModule {
    final Object moduleContext;
    final String nativeLibName;
    private final Map<String, String> values = new HashMap<>();
    private boolean initialized;
    private boolean enabled;

    ProfilingModule(Object moduleContext, String nativeLibName) {
        this.moduleContext = moduleContext;
        this.nativeLibName = nativeLibName;
    }

    boolean isLoaded() {
        return moduleContext != null;
    }

    boolean isInitialized() {
        return initialized;
    }

    void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    boolean isEnabled() {
        return enabled;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    boolean isActive() {
        return initialized && enabled;
    }

    /** Takes the module's parameters; true if the module is loaded. */
    boolean init(Context context, Map<String, Object> params) {
        collect(params);
        return isLoaded();
    }

    String getName() {
        return getClass().getSimpleName();
    }

    /** The module's native library. */
    String getResult() {
        return nativeLibName;
    }

    /** Keeps the given values (as text) and returns all the module keeps. */
    synchronized Map<String, String> collect(Map<String, Object> params) {
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                values.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return new HashMap<>(values);
    }

    /** The value kept under the flag's number, as a number, or null. */
    synchronized Long getLongValue(int flag) {
        try {
            return Long.valueOf(values.get(Integer.toString(flag)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    synchronized Collection<String> getKeys() {
        return new ArrayList<>(values.keySet());
    }

    synchronized void finish() {
        values.clear();
    }

    synchronized void put(String key, String value) {
        values.put(key, value);
    }
}
