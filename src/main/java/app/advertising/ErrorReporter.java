package app.advertising;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the exceptions the profiler met, until the next request reports them.
 */
public final class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();
    private final List<Throwable> exceptions = new ArrayList<>();

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void report(Throwable exception) {
        exceptions.add(exception);
    }

    public synchronized int getExceptionCount() {
        return exceptions.size();
    }

    /** The exceptions kept, one a line. */
    public synchronized String getExceptionReport() {
        StringBuilder report = new StringBuilder();
        for (Throwable exception : exceptions) {
            report.append(exception).append('\n');
        }
        return report.toString();
    }

    public synchronized void clear() {
        exceptions.clear();
    }
}
