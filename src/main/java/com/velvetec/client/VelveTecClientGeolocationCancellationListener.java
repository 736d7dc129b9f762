package com.velvetec.client;

/**
 * Told whether a cancellation reached the geolocation service; error says why not.
 */
public interface VelveTecClientGeolocationCancellationListener {

    void onGeolocationCancellationFinished(boolean success, String error);
}
