package com.tortazo.threatmetrix;

import java.io.IOException;

/**
 * The connections the profiler sends a profile through to the fingerprint server. An implementation is set on
 * TMXConfig, or registered as a service that ProfilingHub finds through ServiceLoader.
 */
public interface TMXProfilingConnectionsInterface {
    /**
     * Posts a form-encoded body to the URL and returns the HTTP status of the answer.
     *
     * @throws IOException when no answer came, after the retries
     */
    int post(String url, String body) throws IOException;
}
