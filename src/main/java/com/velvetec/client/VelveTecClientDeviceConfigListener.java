package com.velvetec.client;

import java.util.Set;

/**
 * Told when a request finds every location service off. Returning true means the app deals with it
 * (the request then ends without a callback); false fails the request with
 * Error.LOCATION_SERVICES_DISABLED.
 */
public interface VelveTecClientDeviceConfigListener {

    boolean onLocationServicesDisabled(Set<IVelveTecClient.LocationServiceType> locationServiceTypes);
}
