package com.velvetec.client;

/**
 * Why the app cancels a geolocation request; the service is told it with the cancellation.
 */
public enum CancelReason {
    APP_ENTER_BACKGROUND,
    USER_CANCELS,
    REQUEST_NO_LONGER_NEEDED,
    REQUEST_TAKES_TOO_LONG,
    OTHERS
}
