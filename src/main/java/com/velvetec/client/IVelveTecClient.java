package com.velvetec.client;

import java.util.Map;

/**
 * The geolocation client's calls.
 */
public interface IVelveTecClient {

    /** The location services a request can use, each standing for a LocationManager provider. */
    enum LocationServiceType {
        GPS, NETWORK
    }

    void setEventListener(VelveTecClientListener listener);

    void setDeviceConfigEventListener(VelveTecClientDeviceConfigListener listener);

    void setUserId(String userId);

    Map<String, String> getCustomFields();

    void setGeolocationReason(String reason);

    void setLicense(String license);

    void requestGeolocation();

    boolean isGeolocationInProgress();

    void cancelCurrentGeolocation(CancelReason reason, String notes,
            VelveTecClientGeolocationCancellationListener listener);
}
