package app.advertising;

/**
 * Told when a task of the profiler (a profiling task, a scan) starts and when it has finished.
 */
public interface EventCallback {
    /** Whether the task may run now; foreground tells if it was asked for by the app. */
    boolean tryStart(boolean foreground);

    void onFinished();
}
