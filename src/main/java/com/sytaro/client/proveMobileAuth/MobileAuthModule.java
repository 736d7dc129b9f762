/*
 * Exposes a React Native module named "MobileAuth" whose three promise-based methods run
 * mobile-authentication SDK calls on a background thread and settle the JS promise with either the
 * result or a string error code. One authenticator is built in the constructor and shared by every
 * call. Because the executor has a single thread, calls run one at a time in the order JS
 * submitted them. invalidate stops the executor when the module is torn down.
 */
package com.sytaro.client.proveMobileAuth;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.torrinix.sdk.mobileauth.AuthProcessException;
import com.torrinix.sdk.mobileauth.Authenticator;
import com.torrinix.sdk.mobileauth.AuthenticatorBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MobileAuthModule extends ReactContextBaseJavaModule {

  /**
   * Passed to withTimeout when the authenticator is built; the unit is whatever the builder
   * defines.
   */
  private static final int AUTH_TIMEOUT = 5000;

  private final Authenticator<Object> authInstance;
  /**
   * Keeps blocking SDK calls off the React bridge thread; a second request waits until the first
   * has finished.
   */
  private final ExecutorService executor = Executors.newSingleThreadExecutor();

  public MobileAuthModule(ReactApplicationContext context) {
    super(context);
    authInstance = getAuthenticator(context);
  }

  private Authenticator<Object> getAuthenticator(ReactApplicationContext context) {
    return AuthenticatorBuilder.builder(context)
        .withTimeout(AUTH_TIMEOUT)
        .withConnectionValidation(false)
        .build();
  }

  @Override
  public String getName() {
    return "MobileAuth";
  }

  @ReactMethod
  public void isAuthenticationPossible(Promise promise) {
    executor.submit(() -> {
      try {
        // The return value is ignored, so the promise resolves true whenever this call returns
        // without throwing AuthProcessException.
        authInstance.isAuthenticationPossible();
        promise.resolve(true);
      } catch (AuthProcessException e) {
        promise.reject(MobileAuthErrorCode.AUTH_PRE_CHECK_ERROR, e.getMessage());
      }
    });
  }

  @ReactMethod
  public void getCellularIp(Promise promise) {
    executor.submit(() -> {
      try {
        String cellularIp = authInstance.findMyCellularIp();
        promise.resolve(cellularIp);
      } catch (AuthProcessException e) {
        promise.reject(MobileAuthErrorCode.CELLULAR_IP_ERROR, e.getMessage());
      }
    });
  }

  @ReactMethod
  public void getVerificationFingerprint(String redirectionUrl, Promise promise) {
    executor.submit(() -> {
      try {
        // The URL from JS goes straight to the SDK, and the string it returns is handed back to JS
        // unchanged.
        String fingerprint = authInstance.authenticateWithRedirect(redirectionUrl);
        promise.resolve(fingerprint);
      } catch (AuthProcessException e) {
        promise.reject(MobileAuthErrorCode.AUTH_VERIFICATION_ERROR, e.getMessage());
      } catch (RuntimeException e) {
        promise.reject(MobileAuthErrorCode.AUTH_VERIFICATION_ERROR, e.getMessage(), e);
      }
    });
  }

  @Override
  public void invalidate() {
    super.invalidate();
    // Tasks already queued still run, but the executor accepts no new ones.
    executor.shutdown();
  }

  /**
   * Holds the strings used as rejection codes, so JS code must compare against the same literal
   * text.
   */
  private static final class MobileAuthErrorCode {
    // the constants are not exposed to js
    public final static String AUTH_PRE_CHECK_ERROR = "AUTH_PRE_CHECK_ERROR";
    public final static String CELLULAR_IP_ERROR = "CELLULAR_IP_ERROR";
    public final static String AUTH_VERIFICATION_ERROR = "AUTH_VERIFICATION_ERROR";
  }
}
