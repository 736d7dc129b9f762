package com.belnevio.rn;

import com.belnevio.InMobileException;
import com.belnevio.InvalidConfigException;
import com.belnevio.MMEConstants;
import com.belnevio.MMEWrapper;
import com.belnevio.MMEWrapperCallback;
import com.belnevio.MMEWrapperConfiguration;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.sytaro.client.BuildConfig;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Drives the device-risk SDK (MMEWrapper) for JS. The configuration comes from JS (the server URLs, and any of the
 * account id, application id and server keys); what JS leaves out is taken from BuildConfig's risk-API fields.
 */
public class InMobileModule extends ReactContextBaseJavaModule {

  public InMobileModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "InMobile";
  }

  @ReactMethod
  public void setup(ReadableMap config, Promise promise) {
    try {
      MMEWrapper.INSTANCE.setup(getReactApplicationContext(), configuration(config), settle(promise));
    } catch (InMobileException e) {
      promise.reject(e.getCode().name(), e.getMessage(), e);
    }
  }

  /** Sets the SDK up and registers the device; resolves what the server answered. */
  @ReactMethod
  public void start(ReadableMap config, Promise promise) {
    try {
      MMEWrapper.INSTANCE.start(getReactApplicationContext(), configuration(config), settle(promise));
    } catch (InMobileException e) {
      promise.reject(e.getCode().name(), e.getMessage(), e);
    }
  }

  /** Sends the logs named (all enabled ones when null) under the transaction id. */
  @ReactMethod
  public void sendDeviceData(String transactionId, ReadableMap disclosures, ReadableArray logs, Promise promise) {
    List<String> logNames = null;
    if (logs != null) {
      logNames = new ArrayList<>();
      for (Object log : logs.toArrayList()) {
        logNames.add(String.valueOf(log));
      }
    }
    try {
      MMEWrapper.INSTANCE.sendDeviceData(getReactApplicationContext(), transactionId, disclosures(disclosures), logNames,
          settle(promise));
    } catch (IllegalArgumentException e) {
      promise.reject("INVALID_PARAMETER", e.getMessage(), e);
    }
  }

  /** Posts the logs (MMEConstants.Logs names) to the burst URL; resolves the receipt's id. */
  @ReactMethod
  public void sendBurstData(String transactionId, ReadableArray logs, ReadableMap disclosures, Promise promise) {
    try {
      List<MMEConstants.Logs> logList = new ArrayList<>();
      for (Object log : logs == null ? new ArrayList<>() : logs.toArrayList()) {
        logList.add(MMEConstants.Logs.valueOf(String.valueOf(log)));
      }
      MMEWrapper.INSTANCE.sendBurstData(transactionId, logList, disclosures(disclosures), (receipt, error) -> {
        if (error != null) {
          promise.reject(error.getCode().name(), error.getMessage(), error);
        } else {
          promise.resolve(receipt.getTransactionId());
        }
      });
    } catch (Exception e) {
      promise.reject("INVALID_PARAMETER", e.getMessage(), e);
    }
  }

  private static MMEWrapperCallback settle(Promise promise) {
    return (success, result, error) -> {
      if (success) {
        promise.resolve(Arguments.makeNativeMap(new HashMap<String, Object>(result == null ? Map.of() : result)));
      } else {
        promise.reject(error.getCode().name(), error.getMessage(), error);
      }
    };
  }

  private static Map<MMEConstants.DISCLOSURES, Boolean> disclosures(ReadableMap map) {
    if (map == null) {
      return null;
    }
    Map<MMEConstants.DISCLOSURES, Boolean> disclosures = new HashMap<>();
    for (Map.Entry<String, Object> entry : map.toHashMap().entrySet()) {
      disclosures.put(MMEConstants.DISCLOSURES.valueOf(entry.getKey()), Boolean.TRUE.equals(entry.getValue()));
    }
    return disclosures;
  }

  /**
   * The SDK's configuration; a missing account id or server URL is the SDK's InvalidConfigException. The server keys
   * are JSON in the SDK's server-keys form.
   */
  private static MMEWrapperConfiguration configuration(ReadableMap config) throws InvalidConfigException {
    try {
      MMEWrapperConfiguration.Builder builder = new MMEWrapperConfiguration.Builder()
          .applicationID(value(config, "applicationID", BuildConfig.ACCERTIFY_APP_ID))
          .burstUrl(value(config, "burstUrl", null));
      String accountId = value(config, "accountID", BuildConfig.ACCERTIFY_ACCOUNT_GUID);
      String registrationUrl = value(config, "registrationURL", null);
      String logUrl = value(config, "logURL", null);
      if (accountId != null) builder.accountID(accountId);
      if (registrationUrl != null) builder.registrationURL(registrationUrl);
      if (logUrl != null) builder.logURL(logUrl);
      if (config != null && config.hasKey("automaticUpdateInterval")) {
        builder.automaticUpdateInterval(config.getInt("automaticUpdateInterval"));
      }
      String keys = value(config, "serverKeys", null);
      JSONObject json = keys == null ? new JSONObject() : new JSONObject(keys);
      return builder.serverKeyData(new MMEWrapperConfiguration.ServerKeyData(
          json.optString("encryptionPubKey", BuildConfig.ACCERTIFY_ENCRYPTION_PUB_KEY),
          json.optString("encryptionPubKeyType", "RSA"),
          json.has("encryptionAlgorithm") ? json.getString("encryptionAlgorithm") : null,
          json.optString("signature", BuildConfig.ACCERTIFY_SIGNATURE),
          json.optString("signatureType", "RSA-PSS-SHA256"),
          json.optString("signingPubKey", BuildConfig.ACCERTIFY_SIGNING_PUB_KEY),
          json.optString("signingPubKeyType", "RSA"))).build();
    } catch (Exception e) {
      throw new InvalidConfigException(e.getMessage(), e);
    }
  }

  /** A string of the map, else the default; blank counts as missing. */
  private static String value(ReadableMap map, String key, String otherwise) {
    String value = map != null && map.hasKey(key) && !map.isNull(key) ? map.getString(key) : otherwise;
    if (value != null && value.trim().isEmpty()) value = otherwise;
    return value == null || value.trim().isEmpty() ? null : value;
  }
}
