package com.velvetec.client;

/**
 * Why a geolocation request ended without a transaction.
 */
public enum Error {
    NO_LICENSE(1, "No license is set"),
    LOCATION_SERVICES_DISABLED(2, "Location services are disabled"),
    NO_LOCATION(3, "No location could be obtained"),
    NETWORK_ERROR(4, "The geolocation service could not be reached"),
    SERVER_ERROR(5, "The geolocation service refused the request"),
    CANCELLED(6, "The geolocation request was cancelled");

    private final int code;
    private final String message;

    Error(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
