/*
 * Exposes geolocation to JavaScript through a shared VelveTecClient. getLocationData stores a pair
 * of JavaScript callbacks, registers this module as the client's listeners and starts a request.
 * The client answers later through onGeolocationAvailable or onGeolocationFailed, which invoke the
 * stored callbacks. cancelGeolocation stops a running request, and requestPreCheckLocation runs a
 * separate one-off pre-check that answers through a Promise. A stop-updating event is shown to the
 * user as an alert dialog.
 */
package com.sytaro.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.velvetec.client.CancelReason;
import com.velvetec.client.VelveTecClient;
import com.velvetec.client.VelveTecClientDeviceConfigListener;
import com.velvetec.client.VelveTecClientGeolocationCancellationListener;
import com.velvetec.client.VelveTecClientListener;
import com.velvetec.client.VelveTecClientStopUpdatingListener;
import com.velvetec.client.IVelveTecClient;
import com.velvetec.precheck.client.VelveTecPreCheckClient;
import com.velvetec.precheck.client.VelveTecPreCheckClientListener;
import com.velvetec.precheck.client.PreCheckResult;

import java.util.Set;

public class VelveTecModule extends ReactContextBaseJavaModule
        implements VelveTecClientListener, VelveTecClientDeviceConfigListener,
        VelveTecClientStopUpdatingListener {

    /**
     * Callbacks from the most recent getLocationData call. Each call overwrites both, and the
     * listener methods answer whichever pair is stored when they fire.
     */
    private Callback onSuccess;
    private Callback onError;

    private final ReactApplicationContext reactContext;
    /**
     * Obtained once through VelveTecClient.getInstance and kept for later calls. It stays null
     * until the first getLocationData, which cancelGeolocation checks for.
     */
    private VelveTecClient velveTecClient;

    private boolean mIsShowedAppUsageSettings = false;

    public VelveTecModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "VelveTecModule";
    }

    @ReactMethod
    public void getLocationData(
            String license, String userId, String geoCallerId, String reason,
            Callback errorCallback, Callback successCallback
    ) {
        onError = errorCallback;
        onSuccess = successCallback;

        try {
            if (velveTecClient == null) {
                velveTecClient = VelveTecClient.getInstance(getReactApplicationContext());
            }
            // Re-registered on every call. The outcome arrives later on the listener methods
            // below, not as a return value.
            velveTecClient.setEventListener(this);
            velveTecClient.setDeviceConfigEventListener(this);
            // A null userId leaves whatever id the client already holds.
            if (userId != null) velveTecClient.setUserId(userId);
            String geoCallerIdFieldKey = "";
            velveTecClient.getCustomFields().put(geoCallerIdFieldKey, geoCallerId);
            velveTecClient.setGeolocationReason(reason);
            velveTecClient.setLicense(license);
            velveTecClient.requestGeolocation();
        } catch (Exception ex) {
            // Only failures thrown synchronously during setup land here. The error callback gets
            // the exception message, which may be null.
            if (onError != null) {
                onError.invoke(ex.getMessage());
            }
        }
    }

    @ReactMethod
    public void cancelGeolocation(String reason, String notes) {
        // Does nothing, and tells JavaScript nothing, when no client exists yet or no request is
        // running.
        if (velveTecClient != null && velveTecClient.isGeolocationInProgress()) {
            velveTecClient.cancelCurrentGeolocation(
                    cancelReasonFromString(reason), notes, new VelveTecClientGeolocationCancellationListener() {
                        @Override
                        public void onGeolocationCancellationFinished(boolean success, String error) {
                            if (!success) {
                                // A failed cancellation is only logged; JavaScript is not told.
                                Log.w("VelveTecModule", "cancel failed: " + error);
                            }
                        }
                    });
        }
    }

    /**
     * Maps JavaScript reason strings onto CancelReason, and the spellings differ:
     * APP_ENTERS_BACKGROUND becomes APP_ENTER_BACKGROUND, and OTHER becomes OTHERS. Matching is
     * exact and case-sensitive, so user_cancels or null fall through to OTHERS with a warning.
     */
    private CancelReason cancelReasonFromString(String value) {
        if ("APP_ENTERS_BACKGROUND".equals(value)) return CancelReason.APP_ENTER_BACKGROUND;
        if ("USER_CANCELS".equals(value)) return CancelReason.USER_CANCELS;
        if ("REQUEST_NO_LONGER_NEEDED".equals(value)) return CancelReason.REQUEST_NO_LONGER_NEEDED;
        if ("REQUEST_TAKES_TOO_LONG".equals(value)) return CancelReason.REQUEST_TAKES_TOO_LONG;
        if ("OTHER".equals(value)) return CancelReason.OTHERS;

        Log.w("VelveTecModule", "unknown cancel reason '" + value + "'; falling back to OTHERS");
        return CancelReason.OTHERS;
    }

    @ReactMethod
    public void requestPreCheckLocation(String licenseKey, String secretKey, String url, Promise promise) {
        try {
            // A new pre-check client is built for each request from the caller's key, secret and
            // URL. It is independent of velveTecClient.
            VelveTecPreCheckClient client = new VelveTecPreCheckClient(reactContext, licenseKey, secretKey, url);
            client.check(new VelveTecPreCheckClientListener() {
                @Override
                public void onFinish(PreCheckResult result) {
                    // JavaScript receives these six result fields as a plain object when the
                    // promise resolves.
                    WritableMap map = Arguments.createMap();
                    map.putString("transactionID", result.getTransactionID());
                    map.putString("requestID", result.getRequestID());
                    map.putString("userStateCode", result.getUserStateCode());
                    map.putString("userCountryCode", result.getUserCountryCode());
                    map.putString("operatingStateCode", result.getOperatingStateCode());
                    map.putString("operatingCountryCode", result.getOperatingCountryCode());
                    promise.resolve(map);


                }

                @Override
                public void onError(int error) {
                    // Rejects with the numeric error code in the message; for example, error 3
                    // gives "code: 3".
                    promise.reject("Pre-check Error", "code: " + error);

                }
            });
        } catch (Exception e) {
            // Catches failures thrown while constructing the client or starting the check, and
            // rejects with the exception itself.
            promise.reject("Pre-check Error", e);

        }
    }

    @Override
    public boolean onLocationServicesDisabled(Set<IVelveTecClient.LocationServiceType> locationServiceTypes) {

        return false;
    }

    @Override
    public void onGeolocationAvailable(String transactionId) {

        if (onSuccess != null) {
            // The transaction id from the client goes straight to the stored success callback.
            onSuccess.invoke(transactionId);
        }
    }

    @Override
    public void onGeolocationFailed(com.velvetec.client.Error error, String message) {

        if (onError != null) {
            // Only the Error's own message is forwarded; the separate message argument is dropped.
            onError.invoke(error.getMessage());
        }
    }

    @Override
    public void onStopUpdating(com.velvetec.client.Error error, String message) {
        // Shown as a dialog rather than sent to JavaScript, with the error code and message on
        // separate lines.
        showAlert("Stop Updating", "Error: " + error.getCode() + "\nMessage: " + message);
    }

    private void showAlert(String title, String message) {
        Activity activity = getCurrentActivity();
        // Without a foreground activity, the alert is skipped without notice.
        if (activity == null) return;
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setPositiveButton("", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        alert.create().show();
    }
}
