package app.advertising;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Runs the profiling tasks on its own threads, and keeps the values they gathered for the requests.
 */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private static final String tag = AppLogger.tagFor(SessionManager.class);
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "SessionManager");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, String> sessionValues = new HashMap<>();
    private volatile ClientConfig config = new ClientConfig(TimeUnit.SECONDS.toMillis(30));

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void applyConfig(ClientConfig config) {
        this.config = config;
    }

    /** Runs the task on a thread of its own; if wait, returns once it has finished or the task timeout passed. */
    public void submitTask(long flags, EventTask task, boolean wait) throws InterruptedException {
        Future<?> running = executor.submit(task);
        if (!wait) {
            return;
        }
        try {
            running.get(config.taskTimeoutMillis, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            running.cancel(true);
            AppLogger.warn(tag, "task timed out", flags);
        } catch (ExecutionException e) {
            ErrorReporter.getInstance().report(e.getCause());
        }
    }

    /** The values the tasks gathered. */
    public synchronized Map<String, String> getSessionValues(long flags) {
        return new HashMap<>(sessionValues);
    }

    synchronized void putSessionValues(Map<String, String> values) {
        sessionValues.putAll(values);
    }
}
