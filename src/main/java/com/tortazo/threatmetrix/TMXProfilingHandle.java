package com.tortazo.threatmetrix;

/**
 * One profile under way: its session id, and its completion, which gets the result once, when the profile has been
 * sent or has failed, or when the profile timeout has passed.
 */
public class TMXProfilingHandle {
    /** How a profile ended. */
    public enum Status {
        /** The fingerprint server took the profile. */
        OK,
        /** The fingerprint server answered, refusing the profile. */
        REJECTED,
        /** No answer came from the fingerprint server, after the retries. */
        CONNECTION_ERROR,
        /** The profile timeout passed before the profile ended. */
        TIMEOUT,
        /** The profiler failed to build the profile. */
        INTERNAL_ERROR
    }

    /** Gets the result of a profile. */
    public interface Completion {
        void complete(Result result);
    }

    /** The result of a profile. */
    public static class Result {
        private final String sessionId;
        private final Status status;

        Result(String sessionId, Status status) {
            this.sessionId = sessionId;
            this.status = status;
        }

        public String getSessionID() {
            return sessionId;
        }

        public Status getStatus() {
            return status;
        }
    }

    private final String sessionId;
    private final Completion completion;
    private boolean done;

    TMXProfilingHandle(String sessionId, Completion completion) {
        this.sessionId = sessionId;
        this.completion = completion;
    }

    public String getSessionID() {
        return sessionId;
    }

    /** Hands the result to the completion, if the profile has not ended yet. */
    void finish(Status status) {
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
        }
        completion.complete(new Result(sessionId, status));
    }
}
