package app.advertising;

import java.util.HashMap;
import java.util.Map;

/**
 * The timings of the profiler's steps, and the elapsed time since the last request.
 */
public final class MetricsRecorder {
    private static final MetricsRecorder INSTANCE = new MetricsRecorder();
    private static final String tag = AppLogger.tagFor(MetricsRecorder.class);
    private final Map<String, Long> timings = new HashMap<>();

    private MetricsRecorder() {
    }

    public static MetricsRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void record(String key, long millis) {
        timings.put(key, millis);
        AppLogger.debug(tag, key, millis);
    }

    /** Seconds since the time, or null if it is unset. */
    public static String formatElapsed(long since) {
        return since <= 0L ? null : Long.toString((Clock.INSTANCE.now() - since) / 1000L);
    }
}
