package com.velvetec.client;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.CancellationSignal;

import androidx.core.location.LocationManagerCompat;
import androidx.core.util.Consumer;

import com.velvetec.precheck.util.CachedLocation;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The geolocation client, one per application. A request takes the current location from the first
 * enabled location service and sends it, with the license, user id, reason and custom fields, to the
 * geolocation service, whose base URL is the system property velvetec.geolocation.url; the event
 * listener gets the transaction id the service gives back, or the error. All of it runs on a
 * background thread, and at most one request is in progress.
 */
public final class VelveTecClient implements IVelveTecClient {

    public static final String SERVICE_URL_PROPERTY = "velvetec.geolocation.url";

    private static final int TIMEOUT_MS = 15000;
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();
    private static VelveTecClient sInstance;

    private final Context context;
    private final Map<String, String> customFields = new HashMap<>();
    private VelveTecClientListener eventListener;
    private VelveTecClientDeviceConfigListener deviceConfigListener;
    private String userId;
    private String reason;
    private String license;
    private Request current;

    /** One request; its id names it to the service. */
    private static final class Request {
        final String id = UUID.randomUUID().toString();
        final CancellationSignal signal = new CancellationSignal();
    }

    private VelveTecClient(Context context) {
        this.context = context;
    }

    public static synchronized VelveTecClient getInstance(Context context) {
        if (sInstance == null || sInstance.context != context.getApplicationContext()) {
            sInstance = new VelveTecClient(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void setEventListener(VelveTecClientListener listener) {
        eventListener = listener;
    }

    @Override
    public void setDeviceConfigEventListener(VelveTecClientDeviceConfigListener listener) {
        deviceConfigListener = listener;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public Map<String, String> getCustomFields() {
        return customFields;
    }

    @Override
    public void setGeolocationReason(String reason) {
        this.reason = reason;
    }

    @Override
    public void setLicense(String license) {
        this.license = license;
    }

    @Override
    public void requestGeolocation() {
        if (license == null || license.isEmpty()) {
            report(Error.NO_LICENSE, null);
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                : manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
        if (provider == null) {
            VelveTecClientDeviceConfigListener listener = deviceConfigListener;
            if (listener == null || !listener.onLocationServicesDisabled(EnumSet.allOf(LocationServiceType.class))) {
                report(Error.LOCATION_SERVICES_DISABLED, null);
            }
            return;
        }
        final Request request = new Request();
        synchronized (this) {
            if (current != null) {
                current.signal.cancel();
            }
            current = request;
        }
        LocationManagerCompat.getCurrentLocation(manager, provider, request.signal, EXECUTOR, new Consumer<Location>() {
            @Override
            public void accept(Location location) {
                submit(request, location);
            }
        });
    }

    private void submit(Request request, Location location) {
        if (location == null) {
            finish(request, Error.NO_LOCATION, null);
            return;
        }
        try {
            JSONObject answer = post("/geolocation", new JSONObject().put("request_id", request.id)
                    .put("license", license).putOpt("user_id", userId).putOpt("reason", reason)
                    .put("custom_fields", new JSONObject(customFields))
                    .put("location", new CachedLocation(location).toJson()));
            if (answer.optInt("error_code") > 0) {
                finish(request, Error.SERVER_ERROR, answer.optString("message"));
            } else {
                finish(request, null, answer.getString("transaction_id"));
            }
        } catch (IOException e) {
            finish(request, Error.NETWORK_ERROR, e.getMessage());
        } catch (JSONException e) {
            finish(request, Error.SERVER_ERROR, e.getMessage());
        }
    }

    @Override
    public synchronized boolean isGeolocationInProgress() {
        return current != null;
    }

    /**
     * Ends the request in progress at once (a result still on its way is dropped), then tells the
     * service why and the listener whether that worked; the event listener gets Error.CANCELLED.
     */
    @Override
    public void cancelCurrentGeolocation(final CancelReason reason, final String notes,
            final VelveTecClientGeolocationCancellationListener listener) {
        final Request request;
        synchronized (this) {
            request = current;
            current = null;
        }
        if (request == null) {
            listener.onGeolocationCancellationFinished(false, "No geolocation in progress");
            return;
        }
        request.signal.cancel();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String error;
                try {
                    JSONObject answer = post("/geolocation/cancel", new JSONObject().put("request_id", request.id)
                            .put("reason", reason.name()).putOpt("notes", notes));
                    error = answer.optInt("error_code") > 0 ? answer.optString("message") : null;
                } catch (IOException | JSONException e) {
                    error = String.valueOf(e.getMessage());
                }
                listener.onGeolocationCancellationFinished(error == null, error);
                report(Error.CANCELLED, reason.name());
            }
        });
    }

    private void finish(Request request, Error error, String value) {
        synchronized (this) {
            if (current != request) {
                return;
            }
            current = null;
        }
        report(error, value);
    }

    private void report(Error error, String value) {
        VelveTecClientListener listener = eventListener;
        if (listener == null) {
            return;
        }
        if (error == null) {
            listener.onGeolocationAvailable(value);
        } else {
            listener.onGeolocationFailed(error, value);
        }
    }

    private static JSONObject post(String path, JSONObject body) throws IOException, JSONException {
        URL url = new URL(System.getProperty(SERVICE_URL_PROPERTY) + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                throw new IOException("HTTP " + status);
            }
            try (Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return new JSONObject(scanner.hasNext() ? scanner.next() : "");
            }
        } finally {
            connection.disconnect();
        }
    }
}
