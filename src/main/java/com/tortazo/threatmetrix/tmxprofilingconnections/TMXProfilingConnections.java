package com.tortazo.threatmetrix.tmxprofilingconnections;

import com.tortazo.threatmetrix.TMXModuleMetadataProviderInterface;
import com.tortazo.threatmetrix.TMXProfilingConnectionsInterface;
import com.tortazo.threatmetrix.TrustDefenderCore;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * The HTTP connections of the profiler: each post waits at most the connection timeout for its connection and for
 * its answer, and is tried again up to the retry times when no answer came. As a plug-in it tells the SDK version it
 * was built with.
 */
public class TMXProfilingConnections implements TMXProfilingConnectionsInterface, TMXModuleMetadataProviderInterface {
    private int timeoutMillis = 10000;
    private int retryTimes = 0;

    public void setConnectionTimeout(int timeout, TimeUnit unit) {
        this.timeoutMillis = (int) unit.toMillis(timeout);
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    @Override
    public String getModuleVersion() {
        return TrustDefenderCore.version;
    }

    @Override
    public int post(String url, String body) throws IOException {
        IOException failure = null;
        for (int attempt = 0; attempt <= retryTimes; attempt++) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(timeoutMillis);
                connection.setReadTimeout(timeoutMillis);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                int status = connection.getResponseCode();
                InputStream answer = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                if (answer != null) {
                    answer.close();
                }
                return status;
            } catch (IOException e) {
                failure = e;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        throw failure;
    }
}
