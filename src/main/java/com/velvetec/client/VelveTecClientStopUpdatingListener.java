package com.velvetec.client;

/**
 * Told when location updates stop, with the error and a detail message.
 */
public interface VelveTecClientStopUpdatingListener {

    void onStopUpdating(Error error, String message);
}
