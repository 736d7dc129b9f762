package com.velvetec.client;

/**
 * Receives the outcome of a geolocation request: the service's transaction id, or the error with a
 * detail message.
 */
public interface VelveTecClientListener {

    void onGeolocationAvailable(String transactionId);

    void onGeolocationFailed(Error error, String message);
}
