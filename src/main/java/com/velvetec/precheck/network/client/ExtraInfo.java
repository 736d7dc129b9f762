package com.velvetec.precheck.network.client;

/**
 * Connection settings of one request.
 */
public class ExtraInfo {

    boolean isUseCache;
    int chunkedStreamingMode;
    int socketTimeout;
    int connectionTimeout;

    public void setIsUseCache(boolean isUseCache) {
        this.isUseCache = isUseCache;
    }

    public void setChunkedStreamingMode(int chunkedStreamingMode) {
        this.chunkedStreamingMode = chunkedStreamingMode;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }
}
