package app.advertising;

/**
 * The settings the session manager runs the profiling tasks with: how long it waits for a task it must wait for.
 */
public class ClientConfig {
    final long taskTimeoutMillis;

    public ClientConfig(long taskTimeoutMillis) {
        this.taskTimeoutMillis = taskTimeoutMillis;
    }
}
