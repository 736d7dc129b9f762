package com.velvetec.precheck.client;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.velvetec.precheck.model.PreCheckClientConfig;
import com.velvetec.precheck.network.object.GetConfigurationRequest;
import com.velvetec.precheck.network.object.GetConfigurationResponse;
import com.velvetec.precheck.network.object.GetUserLocationRequest;
import com.velvetec.precheck.network.object.GetUserLocationResponse;
import com.velvetec.precheck.network.service.GetConfigurationService;
import com.velvetec.precheck.network.service.GetUserLocationService;
import com.velvetec.precheck.network.service.ServiceListener;
import com.velvetec.precheck.util.CachedLocation;
import com.velvetec.precheck.util.CachedLocationUtils;
import com.velvetec.precheck.util.ConfigurationUtils;
import com.velvetec.precheck.util.WeakContext;

import java.util.UUID;

/**
 * Asks the pre-check service where the user is. A check loads the stored configuration, or fetches
 * and stores it, then sends the newest known location (or, without one, the cached location) to the
 * service and hands its answer to the listener, on a background thread.
 */
public class VelveTecPreCheckClient {

    private static final int REQUEST_TIMEOUT_MS = 15000;

    /** The code BaseService gives a response it cannot read; a response that cannot be parsed gets it too. */
    static final int ERROR_UNREADABLE_RESPONSE = 600;

    /** Configuration parameter: the oldest location, in seconds, that may be sent. */
    static final String PARAM_LOCATION_MAX_AGE = "location_max_age";

    private final Context context;
    private final String licenseKey;
    private final String secretKey;
    private final String url;

    public VelveTecPreCheckClient(Context context, String licenseKey, String secretKey, String url) {
        this.context = context;
        this.licenseKey = licenseKey;
        this.secretKey = secretKey;
        this.url = url;
    }

    public void check(final VelveTecPreCheckClientListener listener) {
        WeakContext.setContext(context);
        PreCheckClientConfig config = ConfigurationUtils.loadConfigurations();
        if (config != null) {
            locate(config, listener);
            return;
        }
        new GetConfigurationService(url, REQUEST_TIMEOUT_MS, new ServiceListener<GetConfigurationResponse>() {
            @Override
            public void onSuccess(GetConfigurationResponse response) {
                PreCheckClientConfig config = ConfigurationUtils.convert(response);
                if (config == null) {
                    listener.onError(ERROR_UNREADABLE_RESPONSE);
                    return;
                }
                ConfigurationUtils.storeConfigurations(response);
                locate(config, listener);
            }

            @Override
            public void onError(int errorCode) {
                listener.onError(errorCode);
            }
        }).getConfiguration(new GetConfigurationRequest(licenseKey, secretKey));
    }

    private void locate(PreCheckClientConfig config, final VelveTecPreCheckClientListener listener) {
        CachedLocationUtils cache = new CachedLocationUtils();
        Location location = newestKnownLocation();
        if (location != null) {
            cache.cacheLocation(location);
        } else {
            location = cache.loadCachedLocation();
        }
        String maxAge = config.getParameter(PARAM_LOCATION_MAX_AGE);
        if (location != null && maxAge != null
                && System.currentTimeMillis() - location.getTime() > Long.parseLong(maxAge) * 1000) {
            location = null;
        }
        GetUserLocationRequest request = new GetUserLocationRequest(licenseKey, secretKey,
                UUID.randomUUID().toString(), location != null ? new CachedLocation(location).toJson() : null);
        new GetUserLocationService(url, REQUEST_TIMEOUT_MS, new ServiceListener<GetUserLocationResponse>() {
            @Override
            public void onSuccess(GetUserLocationResponse response) {
                if (response == null) {
                    listener.onError(ERROR_UNREADABLE_RESPONSE);
                } else {
                    listener.onFinish(new PreCheckResult(response));
                }
            }

            @Override
            public void onError(int errorCode) {
                listener.onError(errorCode);
            }
        }).getUserLocation(request);
    }

    private Location newestKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }
}
