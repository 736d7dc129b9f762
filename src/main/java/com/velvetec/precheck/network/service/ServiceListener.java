package com.velvetec.precheck.network.service;

/**
 * Receives the outcome of one service call: the parsed response (null when it could not be parsed)
 * or an error code.
 */
public interface ServiceListener<R> {

    void onSuccess(R response);

    void onError(int errorCode);
}
