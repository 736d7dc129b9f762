package app.advertising;

/**
 * The history of the profiler's requests to the fingerprint server: how many went out and when the last did, and,
 * after a failed one, the attempt the next request is and why the last failed.
 */
public final class ConnectionInfo {
    private static final ConnectionInfo INSTANCE = new ConnectionInfo();
    private int requestCount;
    private long lastRequestTime;
    private int attemptCount = 1;
    private String retryStatus;
    private String retryError;
    private long retryTime;

    private ConnectionInfo() {
    }

    public static ConnectionInfo getInstance() {
        return INSTANCE;
    }

    public synchronized void requestSent(long time) {
        requestCount++;
        lastRequestTime = time;
    }

    /** Ends the request: a null status starts a new series of attempts, another one counts a failed attempt. */
    public synchronized void requestEnded(String status, String error) {
        if (status == null) {
            attemptCount = 1;
            retryStatus = null;
            retryError = null;
            retryTime = 0L;
        } else {
            attemptCount++;
            retryStatus = status;
            retryError = error;
            retryTime = lastRequestTime;
        }
    }

    public synchronized int getRequestCount() {
        return requestCount;
    }

    public synchronized long getLastRequestTime() {
        return lastRequestTime;
    }

    public synchronized int getAttemptCount() {
        return attemptCount;
    }

    public synchronized String getRetryStatus() {
        return retryStatus;
    }

    public synchronized String getRetryError() {
        return retryError;
    }

    public synchronized long getRetryTime() {
        return retryTime;
    }
}
