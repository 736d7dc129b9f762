/*
 * Connects Braintree payments to React Native JavaScript. setClient builds the shared
 * BraintreeClient and DataCollector from a token, and the card, PayPal, Venmo and device-data
 * calls all use them, so setClient must run first. Card tokenization settles its promise inside
 * the tokenize callback. PayPal and Venmo instead start an external flow and park their promise in
 * paypalFlow or venmoFlow. onHostResume picks up the PayPal browser-switch result, and
 * onActivityResult picks up the Venmo result; each atomically claims the parked promise.
 * onHostDestroy rejects anything still parked, and SafePromise makes sure each promise settles
 * once.
 */
package com.sytaro.client.braintree;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.braintreepayments.api.BraintreeClient;
import com.braintreepayments.api.BrowserSwitchResult;
import com.braintreepayments.api.Card;
import com.braintreepayments.api.CardClient;
import com.braintreepayments.api.DataCollector;
import com.braintreepayments.api.PayPalCheckoutRequest;
import com.braintreepayments.api.PayPalClient;
import com.braintreepayments.api.PayPalVaultRequest;
import com.braintreepayments.api.VenmoClient;
import com.braintreepayments.api.VenmoRequest;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import java.util.concurrent.atomic.AtomicReference;

public class BraintreeModule extends ReactContextBaseJavaModule {

    /**
     * onActivityResult passes a result to the Venmo client only when it carries this request code;
     * it ignores all other activity results.
     */
    private static final int REQUEST_CODE = 13488;

    /**
     * Error codes sent to JavaScript when a PayPal or Venmo promise is rejected.
     */
    private static final String E_NO_ACTIVITY = "E_NO_ACTIVITY";
    private static final String E_FLOW_IN_PROGRESS = "E_FLOW_IN_PROGRESS";
    private static final String E_BROWSER_SWITCH_ERROR = "E_BROWSER_SWITCH_ERROR";
    private static final String E_TOKENIZE_ERROR = "E_TOKENIZE_ERROR";
    private static final String E_VENMO_ERROR = "E_VENMO_ERROR";

    /**
     * Null until setClient runs; every client built below wraps this instance.
     */
    private BraintreeClient braintreeClient;
    private DataCollector dataCollector;
    /**
     * Both clients are rebuilt at the start of each flow, and the resume and activity-result
     * handlers use whichever instance was created last.
     */
    private PayPalClient payPalClient;
    private VenmoClient venmoClient;

    // Promise of the PayPal or Venmo flow currently in progress, if any
    private final AtomicReference<SafePromise> paypalFlow = new AtomicReference<>();
    private final AtomicReference<SafePromise> venmoFlow = new AtomicReference<>();

    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_CODE && venmoClient != null) {
                // getAndSet(null) claims the parked promise, so only one result settles it; a
                // second result with the same code finds null and is dropped.
                final SafePromise venmoPromise = venmoFlow.getAndSet(null);
                if (venmoPromise != null) {
                    // The nonce string resolves the promise; otherwise the promise is rejected
                    // with E_VENMO_ERROR and the error's message, or the literal Error when no
                    // error object was given.
                    venmoClient.onActivityResult(reactContext, resultCode, data, (venmoAccountNonce, error) -> {
                        if (venmoAccountNonce != null) {
                            venmoPromise.resolve(venmoAccountNonce.getString());
                        } else {
                            String message = error != null ? error.getMessage() : "Error";
                            venmoPromise.reject(E_VENMO_ERROR, message);
                        }
                    });
                }
            }
        }

        @Override
        public void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            // Storing the new intent on the activity makes getIntent return the latest intent
            // instead of the one that first launched the activity.
            final Activity activity = getCurrentActivity();
            if (activity != null) {
                activity.setIntent(intent);
            }
        }
    };

    private final LifecycleEventListener mLifecycleEventListener = new LifecycleEventListener() {
        @Override
        public void onHostResume() {
            final Activity activity = getCurrentActivity();
            // This runs on every resume but acts only when the client, a PayPal client and an
            // activity all exist and a PayPal promise is parked.
            if (braintreeClient == null || payPalClient == null || activity == null) {
                return;
            }
            final SafePromise promise = paypalFlow.get();
            if (promise == null) {
                return;
            }
            // The current activity is cast to FragmentActivity, so a non-fragment host throws
            // here; a null result means no browser switch is waiting, and the promise stays
            // parked.
            BrowserSwitchResult result =
                braintreeClient.deliverBrowserSwitchResult((FragmentActivity) activity);
            if (result == null) {
                return;
            }
            // Only the thread that atomically claims the promise delivers the result
            if (!paypalFlow.compareAndSet(promise, null)) {
                return;
            }
            payPalClient.onBrowserSwitchResult(result, (paypalAccountNonce, error) -> {
                // A missing nonce rejects with the error's message, or with a fixed message when
                // the callback gave no error.
                if (paypalAccountNonce == null) {
                    if (error != null) {
                        promise.reject(E_BROWSER_SWITCH_ERROR, error.getMessage(), error);
                    } else {
                        promise.reject(E_BROWSER_SWITCH_ERROR, "PayPal browser switch returned no nonce");
                    }
                    return;
                }
                // The response always has the keys nonce, payerId and deviceData; deviceData
                // starts empty and is overwritten only when collection returns a value.
                WritableMap response = Arguments.createMap();
                response.putString("nonce", paypalAccountNonce.getString());
                response.putString("payerId", paypalAccountNonce.getPayerId());
                response.putString("deviceData", "");
                // Always resolve the promise, even if device data collection fails
                try {
                    dataCollector.collectDeviceData(activity, (deviceData, collectError) -> {
                        if (deviceData != null) {
                            response.putString("deviceData", deviceData);
                        }
                        promise.resolve(response);
                    });
                } catch (Exception e) {
                    // Covers a collectDeviceData call that throws before its callback runs, which
                    // would otherwise leave the promise unsettled.
                    promise.resolve(response);
                }
            });
        }

        @Override
        public void onHostPause() {
        }

        @Override
        public void onHostDestroy() {
            // Seal any pending promise so it does not hang forever
            final SafePromise paypalPromise = paypalFlow.getAndSet(null);
            if (paypalPromise != null) {
                paypalPromise.reject(E_NO_ACTIVITY, "Activity destroyed before PayPal flow completed");
            }
            final SafePromise venmoPromise = venmoFlow.getAndSet(null);
            if (venmoPromise != null) {
                venmoPromise.reject(E_NO_ACTIVITY, "Activity destroyed before Venmo flow completed");
            }
        }
    };

    /**
     * This field is static, so each new module instance overwrites it; setClient, the Venmo result
     * handler and isVenmoAppAvailable read it.
     */
    private static ReactApplicationContext reactContext;

    public BraintreeModule(ReactApplicationContext context) {
        super(context);
        BraintreeModule.reactContext = context;
        // Without these registrations, PayPal and Venmo success results would never reach their
        // parked promises, and onHostDestroy would never clean up.
        context.addActivityEventListener(mActivityEventListener);
        context.addLifecycleEventListener(mLifecycleEventListener);
    }

    @Override
    public String getName() {
        return "BraintreeModule";
    }

    @ReactMethod
    public void setClient(String token) {
        // Calling this again replaces the client and the data collector; clients made by earlier
        // flows keep wrapping the old one.
        braintreeClient = new BraintreeClient(reactContext, token);
        dataCollector = new DataCollector(braintreeClient);
    }

    @ReactMethod
    public void getCardNonce(ReadableMap cardParams, Promise myPromise) {
        Card setupCardDetails = setupCardDetails(cardParams);
        // A new CardClient is built on each call from the current braintreeClient; the promise
        // resolves with the nonce string or rejects with the callback's error.
        CardClient cardClient = new CardClient(braintreeClient);
        cardClient.tokenize(setupCardDetails, (cardNonce, error) -> {
            if (cardNonce != null) {
                myPromise.resolve(cardNonce.getString());
            } else {
                myPromise.reject(error);
            }
        });
    }

    @ReactMethod
    public void getPaypalNonce(String description, Promise promise) {
        final SafePromise safePromise = new SafePromise(promise);
        // This parks the promise only if no PayPal flow is pending; a second call while one is
        // parked is rejected with E_FLOW_IN_PROGRESS and leaves the first untouched.
        if (!paypalFlow.compareAndSet(null, safePromise)) {
            safePromise.reject(E_FLOW_IN_PROGRESS, "Another PayPal flow is already in progress");
            return;
        }
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            // The slot is cleared before rejecting so that a later call can start a new flow.
            paypalFlow.set(null);
            safePromise.reject(E_NO_ACTIVITY, "No current activity available to start PayPal flow");
            return;
        }
        try {
            payPalClient = new PayPalClient(braintreeClient);
            PayPalVaultRequest vaultRequest = new PayPalVaultRequest();
            vaultRequest.setBillingAgreementDescription(description);
            // This callback reports only start-up errors; a success arrives later through
            // onHostResume, so the promise stays parked until then.
            payPalClient.tokenizePayPalAccount((FragmentActivity) activity, vaultRequest, error -> {
                if (error != null) {
                    paypalFlow.set(null);
                    safePromise.reject(E_TOKENIZE_ERROR, error.getMessage());
                }
            });
        } catch (Throwable t) {
            // Any throw, including a failed FragmentActivity cast, clears the slot and rejects
            // rather than leaving the flow blocked.
            paypalFlow.set(null);
            safePromise.reject(E_TOKENIZE_ERROR, t.getMessage(), t);
        }
    }

    @ReactMethod
    public void getPaypalNonceWithTransaction(String amount, Promise promise) {
        final SafePromise safePromise = new SafePromise(promise);
        if (!paypalFlow.compareAndSet(null, safePromise)) {
            safePromise.reject(E_FLOW_IN_PROGRESS, "Another PayPal flow is already in progress");
            return;
        }
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            paypalFlow.set(null);
            safePromise.reject(E_NO_ACTIVITY, "No current activity available to start PayPal flow");
            return;
        }
        try {
            payPalClient = new PayPalClient(braintreeClient);
            // Unlike getPaypalNonce, this builds a one-time checkout for the given amount instead
            // of a vault request; both methods share the paypalFlow slot, so only one of them can
            // be pending.
            PayPalCheckoutRequest checkoutRequest = new PayPalCheckoutRequest(amount);
            checkoutRequest.setIntent("sale");
            payPalClient.tokenizePayPalAccount((FragmentActivity) activity, checkoutRequest, error -> {
                if (error != null) {
                    paypalFlow.set(null);
                    safePromise.reject(E_TOKENIZE_ERROR, error.getMessage());
                }
            });
        } catch (Throwable t) {
            paypalFlow.set(null);
            safePromise.reject(E_TOKENIZE_ERROR, t.getMessage(), t);
        }
    }

    @ReactMethod
    public void getVenmoNonce(Promise promise) {
        final SafePromise safePromise = new SafePromise(promise);
        if (!venmoFlow.compareAndSet(null, safePromise)) {
            safePromise.reject(E_FLOW_IN_PROGRESS, "Another Venmo flow is already in progress");
            return;
        }
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            venmoFlow.set(null);
            safePromise.reject(E_NO_ACTIVITY, "No current activity available to start Venmo flow");
            return;
        }
        try {
            // The new client is kept in the field because onActivityResult completes the flow with
            // it.
            venmoClient = new VenmoClient(braintreeClient);
            // Payment method usage code passed to the Venmo request
            VenmoRequest venmoRequest = new VenmoRequest(2);
            // Success is delivered later through onActivityResult; this callback only clears the
            // slot and rejects when the flow fails to start.
            venmoClient.tokenizeVenmoAccount((FragmentActivity) activity, venmoRequest, error -> {
                if (error != null) {
                    venmoFlow.set(null);
                    safePromise.reject(E_TOKENIZE_ERROR, error.getMessage());
                }
            });
        } catch (Throwable t) {
            venmoFlow.set(null);
            safePromise.reject(E_TOKENIZE_ERROR, t.getMessage(), t);
        }
    }

    @ReactMethod
    public void getDeviceData(Boolean skipConfiguration, Callback callback) {
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            // Without an activity the callback receives null; otherwise it receives whatever
            // result the collector passes, and any error is not forwarded.
            callback.invoke((Object) null);
            return;
        }
        dataCollector.collectDeviceData(activity, (result, error) -> callback.invoke(result));
    }

    @ReactMethod
    public void isVenmoAppAvailable(Promise promise) {
        // This is a local client, separate from the venmoClient field, so checking availability
        // does not change which client onActivityResult uses.
        VenmoClient venmoClient = new VenmoClient(braintreeClient);
        boolean doesVenmoAppExist = venmoClient.isVenmoAppSwitchAvailable(reactContext);
        if(doesVenmoAppExist) {
          promise.resolve(true);
          return;
        }
        // A missing app is reported as a rejection with code no_app rather than by resolving
        // false.
        String code = "no_app";
        String message = "Error";
        promise.reject(code, message);
    }

    /**
     * Copies the four card fields from the JavaScript map, as strings, into a new Card.
     */
    private Card setupCardDetails(ReadableMap cardInfo) {
        Card newCard = new Card();
        newCard.setNumber(cardInfo.getString("number"));
        newCard.setExpirationMonth(cardInfo.getString("expirationMonth"));
        newCard.setExpirationYear(cardInfo.getString("expirationYear"));
        newCard.setCvv(cardInfo.getString("cvv"));
        return newCard;
    }

    /**
     * Wraps a {@link Promise} so it can only ever be settled once. The Braintree callbacks and
     * the {@code onHostDestroy()} cleanup can race; without this guard a promise could be resolved
     * or rejected twice.
     */
    private static final class SafePromise {
        private final Promise delegate;
        private final java.util.concurrent.atomic.AtomicBoolean settled =
            new java.util.concurrent.atomic.AtomicBoolean(false);

        SafePromise(Promise delegate) {
            this.delegate = delegate;
        }

        void resolve(Object value) {
            // compareAndSet lets only the first resolve or reject through; for example, a reject
            // from onHostDestroy that comes after a resolve does nothing.
            if (settled.compareAndSet(false, true)) {
                delegate.resolve(value);
            }
        }

        void reject(String code, String message) {
            if (settled.compareAndSet(false, true)) {
                delegate.reject(code, message);
            }
        }

        void reject(String code, String message, Throwable throwable) {
            if (settled.compareAndSet(false, true)) {
                delegate.reject(code, message, throwable);
            }
        }

        void reject(Throwable throwable) {
            if (settled.compareAndSet(false, true)) {
                delegate.reject(throwable);
            }
        }
    }
}
