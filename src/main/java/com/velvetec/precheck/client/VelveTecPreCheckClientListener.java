package com.velvetec.precheck.client;

/**
 * Receives the outcome of one check: the result, or an error code.
 */
public interface VelveTecPreCheckClientListener {

    void onFinish(PreCheckResult result);

    void onError(int error);
}
