package com.sytaro.client.salesforceMessaging;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.firebase.messaging.FirebaseMessaging;
import com.salesforce.android.smi.common.api.Result;
import com.salesforce.android.smi.core.CoreClient;
import com.salesforce.android.smi.core.CoreConfiguration;
import com.salesforce.android.smi.core.PreChatValuesProvider;
import com.salesforce.android.smi.network.api.auth.UserVerificationProvider;
import com.salesforce.android.smi.network.api.auth.UserVerificationToken;
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField;
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.AgentConfiguration;
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.AttachmentConfiguration;
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.ConversationOptionsConfiguration;
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.TranscriptConfiguration;
import com.salesforce.android.smi.ui.UIClient;
import com.salesforce.android.smi.ui.UIConfiguration;
import com.salesforce.android.smi.ui.UrlDisplayMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Bridge to the Salesforce messaging SDK, exposed as "SalesforceMessaging". initializeChatConfig
 * must run before openChat, because openChat builds its UI client from uiConfig.
 */
public class SalesforceMessagingModule extends ReactContextBaseJavaModule {

  /**
   * Static so the FCM service can emit events without a module instance. It holds the most
   * recently constructed module's context, so sendEvent needs a module to exist first.
   */
  private static ReactApplicationContext appContext;
  /**
   * The same code is passed to startActivityForResult and finishActivity. closeChatScreen can only
   * close the activity started here.
   */
  private static final int REQUEST_CODE_FOR_CHAT_ACTIVITY = 1032;

  private static final String SF_MESSAGING_ERROR_PREFIX = "SF Messaging SDK Error:";

  private final HashMap<String, String> preChatMap;
  private HashMap<String, String> localeMap;
  private UIConfiguration uiConfig; // Config for salesforce UI, used to create Chat Screen
  private CoreClient coreClient; // Core Client for sdk used to deregister device
  private String authToken = ""; // session token sent when fetching the jwt for user verification
  private String endpointUrl = ""; // used to fetch jwt when logged in for user verification

  private boolean isLoggedIn = false;

  @Override
  public String getName() {
    return "SalesforceMessaging";
  }

  SalesforceMessagingModule(ReactApplicationContext reactContext) {
    super(reactContext);
    appContext = reactContext;
    preChatMap = new HashMap<String, String>();
    localeMap = new HashMap<String, String>();

    // Caches the current FCM token in the same preferences the FCM service writes. This lets
    // registerForPushNotifications find a token even if onNewToken never ran.
    FirebaseMessaging.getInstance().getToken()
        .addOnSuccessListener(token -> {
          SharedPreferences sharedPreferences = reactContext.getSharedPreferences("_", Context.MODE_PRIVATE);
          SharedPreferences.Editor editor = sharedPreferences.edit();
          editor.putString(SalesforceAndBrazeFcmService.SHARED_PREFERENCES_FIREBASE_TOKEN_KEY, token);
          editor.apply();
        });
  }

  static public void sendEvent(String eventName, WritableMap params) {
    // this is used to send an event to JS
    appContext
        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
        .emit(eventName, params);
  }


  /**
   *
   * @param conversationId String - conversationId to set for coreConfig. Must be valid UUID if not empty
   * @param userIsLoggedIn Boolean - indicate what core config to use based on if user is logged in
   * @param promise Promise - React native Promise used for handling errors and returning conversationId
   */
  @ReactMethod
  public void initializeChatConfig(String conversationId, Boolean userIsLoggedIn, Promise promise) {
    // Set before config loading, so isChatOpen reports this value even when loading fails below.
    isLoggedIn = userIsLoggedIn;
    CoreConfiguration coreConfig;
    try {
      String configFileName = SalesforceMessagingUtilityClass.getConfigFileName(appContext, userIsLoggedIn);
      // localeMap is read here, so setLocaleMap only takes effect if called before this.
      coreConfig = CoreConfiguration.Companion.fromFile(appContext,configFileName,userIsLoggedIn,localeMap);
    } catch (Exception e) {
      promise.reject(SF_MESSAGING_ERROR_PREFIX, e.getMessage());
      return;
    }

    CoreClient coreClient = CoreClient.Companion.getFactory()
            .create(appContext, coreConfig);
    this.coreClient = coreClient;

    // Providers are registered on the new client before the UI configuration is built.
    addCoreProviders(coreClient, userIsLoggedIn);

    UUID generatedUUID = UUID.randomUUID();

    // if conversation id is passed in: try to use it
    // else generated a UUID for config and pass it back to JS
    // !! conversationId must be uuid form or will cause app to crash
    UUID newConversationId = generatedUUID;
    // An empty string means a newly generated UUID is used. Either way, the UUID in use is
    // returned to JS.
    if (!conversationId.isEmpty()) {
      newConversationId = UUID.fromString(conversationId);
    }

    AttachmentConfiguration attachmentConfig = new AttachmentConfiguration();
    // The transcript option is passed as false.
    TranscriptConfiguration transcriptConfig = new TranscriptConfiguration(false);
    AgentConfiguration agentConfig = new AgentConfiguration();
    ConversationOptionsConfiguration conversationOptionsConfig = new ConversationOptionsConfiguration();

    UIConfiguration uiConfig = new UIConfiguration(coreConfig,
            newConversationId, true, UrlDisplayMode.InlineBrowser,
            attachmentConfig, transcriptConfig, agentConfig, conversationOptionsConfig);

    this.uiConfig = uiConfig;

    // if user is logged in always register for push notifications
    if (userIsLoggedIn) registerForPushNotifications();
    promise.resolve(newConversationId.toString());
  }

  /**
   * sets pre chat data object from passed object
   * @param preChatData a react native readable map of string key value pairs
   */
  @ReactMethod
  public void setPreChatData(ReadableMap preChatData) {
    Iterator<Map.Entry<String, Object>> iterator = preChatData.getEntryIterator();
    Map.Entry<String, Object> entry;

    while (iterator.hasNext()) {
      entry = iterator.next();
      // Entries merge into the existing map and are never removed, so keys from earlier calls
      // persist unless overwritten. Non-string values are stored via toString().
      this.preChatMap.put(entry.getKey(), entry.getValue().toString());
    }
  }

  /**
   * sets locale map from passed object to be passed into core config
   * @param newLocaleMap a react native readable map of string key value pairs
   */
  @ReactMethod
  public void setLocaleMap(ReadableMap newLocaleMap) {
    HashMap<String, String> mapForConfig = new HashMap<String, String>();

    Iterator<Map.Entry<String, Object>> iterator = newLocaleMap.getEntryIterator();
    Map.Entry<String, Object> entry;

    while (iterator.hasNext()) {
      entry = iterator.next();
      mapForConfig.put(entry.getKey(), entry.getValue().toString());
    }

    // Replaced wholesale, unlike preChatMap. It is only used by the next initializeChatConfig.
    this.localeMap = mapForConfig;
  }


  /**
   * start chat screen
   * @param promise Promise passed from react native used for error handling
   */
  @ReactMethod
  public void openChat(Promise promise) {
    try {
      Activity activity = getCurrentActivity();
      if (activity != null) {
        // A new UIClient is created from the current uiConfig on every open.
        UIClient uiClient = UIClient.Companion.getFactory().create(uiConfig);
        Intent conversationIntent = uiClient.createOpenConversationIntent(activity);
        activity.startActivityForResult(conversationIntent, REQUEST_CODE_FOR_CHAT_ACTIVITY);
        promise.resolve(true);
      } else {
        promise.reject(SF_MESSAGING_ERROR_PREFIX, "No current activity");
      }
    } catch (Exception e) {
      promise.reject(SF_MESSAGING_ERROR_PREFIX, e.getMessage());
    }
  }

  @ReactMethod
  public void closeChatScreen() {
    try {
      Activity activity = getCurrentActivity();
      if (activity != null) {
        activity.finishActivity(REQUEST_CODE_FOR_CHAT_ACTIVITY);
      }
    } catch (Exception e) {
      Log.d(SF_MESSAGING_ERROR_PREFIX, "Error Closing Chat Screen");
    }
  }

  @ReactMethod
  public void isChatOpen(Promise promise) {
    WritableMap writeableMapResult = Arguments.createMap();
    // isOpen is always false here. isLoggedIn reflects the last initializeChatConfig call.
    writeableMapResult.putBoolean("isOpen", false);
    writeableMapResult.putBoolean("isLoggedIn", this.isLoggedIn);
    promise.resolve(writeableMapResult);
  }

  /**
   * sets the session token sent when fetching the jwt for the salesforce auth provider
   * @param newAuthToken a session token from JS
   */
  @ReactMethod
  public void setAuthToken(String newAuthToken) {
    this.authToken = newAuthToken;
  }

  /**
   * set url used to fetch the jwt token for salesforce user verification
   * @param url a valid url that should return JSON object that contains a salesforceMessagingToken field with value of JWT token
   */
  @ReactMethod
  public void setEndpointUrl(String url) {
    this.endpointUrl = url;
  }


  /**
   * deregisters the device and destroys the core client
   */
  @ReactMethod
  public void resetMessaging() {
    // Does nothing until initializeChatConfig has created a client. destroy is called right after
    // deregistration starts, without waiting for its result.
    if (this.coreClient != null) {
      this.coreClient.deregisterDevice(new Continuation<Result<Unit>>() {
        @NonNull
        @Override
        public CoroutineContext getContext() {
          return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(@NonNull Object o) {
          // nothing
        }
      });
      this.coreClient.destroy();
    }
  }


  /**
   * registers for push notification with salesforce sdk using brazes firebase token
   * should be done after sdk is initialized if user is logged in
   */
  @ReactMethod
  public void registerForPushNotifications() {
    // gets the stored firebase token
    String token = SalesforceAndBrazeFcmService.getToken(appContext);

    // The token may be "" if none was cached. The result is discarded, so success or failure is
    // never reported to JS.
    CoreClient.Companion.provideDeviceToken(appContext, token, new Continuation<Result<String>>() {
      @NonNull
      @Override
      public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
      }

      @Override
      public void resumeWith(@NonNull Object o) {
        // nothing
      }
    });
  }

  /**
   * The JWT verification provider is only registered for logged-in sessions. The hidden pre-chat
   * provider is always registered.
   */
  private void addCoreProviders(CoreClient coreClient, Boolean userIsLoggedIn) {
    // if user is logged in: set jwt verification provider
    if (userIsLoggedIn) {
      setUserVerificationProvider(coreClient);
    }

    // set pre chat data provider
    setHiddenPreChatProvider(coreClient);
  }

  private void setUserVerificationProvider(CoreClient coreClient) {
    coreClient.registerUserVerificationProvider(new UserVerificationProvider() {
      // Called by the SDK when it needs a token; the HTTP fetch runs synchronously inside this
      // call. A failed fetch is logged and still yields a JWT-typed token, not an exception.
      @Override
      public Object userVerificationChallenge(
              UserVerificationProvider.ChallengeReason reason,
              Continuation<? super UserVerificationToken> continuation
      ) {
        // fetches the jwt from the configured endpoint
        String userData = "";
        try {
          userData = fetchData(endpointUrl, authToken);
        } catch (Exception e) {
          Log.d(SF_MESSAGING_ERROR_PREFIX,  "Error fetching SFM auth token", e);
        }

        // userData is "" when the fetch threw or the response had no token field.
        return new UserVerificationToken(UserVerificationToken.UserVerificationType.JWT,  userData);
      }
    });
  }

  private void setHiddenPreChatProvider(CoreClient coreClient) {
    coreClient.registerHiddenPreChatValuesProvider(new PreChatValuesProvider() {
      @Override
      public Object setValues(List<? extends PreChatField> preChatFieldList,
                              Continuation<? super List<? extends PreChatField>> continuation) {
        // Fields are filled in place and the same list is returned. Unlisted field names keep
        // their current input. Values are read from preChatMap at callback time, so setPreChatData
        // calls made after initialization still apply.
        preChatFieldList.forEach((PreChatField field) -> {
          String name = field.getName();

          switch (name) {
            case "First_Name":
              field.setUserInput(getPreChatFieldWithDefault("firstName"));
              break;
            case "Last_Name":
              field.setUserInput(getPreChatFieldWithDefault("lastName"));
              break;
            case "Email":
              field.setUserInput(getPreChatFieldWithDefault("email"));
              break;
            case "Last_Geolocation_State":
              field.setUserInput(getPreChatFieldWithDefault("stateCode"));
              break;
            case "Case_Reason":
              field.setUserInput(getPreChatFieldWithDefault("caseReason"));
              break;
            case "Salesforce_Messaging_JWT_Token":
              field.setUserInput(getPreChatFieldWithDefault("sfmJwt"));
              break;
            case "Salesforce_Messaging_JWT_Token_2":
              field.setUserInput(getPreChatFieldWithDefault("sfmJwt2"));
              break;
            case "Salesforce_Messaging_JWT_Token_3":
              field.setUserInput(getPreChatFieldWithDefault("sfmJwt3"));
              break;
            case "Salesforce_Messaging_JWT_Token_4":
              field.setUserInput(getPreChatFieldWithDefault("sfmJwt4"));
              break;
            case "Is_Player_Logged_In":
              // Derived from whether an email was supplied, not from isLoggedIn. For example, a
              // missing or "" email gives "false".
              field.setUserInput(Boolean.toString(!getPreChatFieldWithDefault("email").isEmpty()));
              break;
          }
        });


        return preChatFieldList;
      }
    });
  }

  /**
   * gets pre chat field with default value of empty string if none is found helps to avoid null exceptions in configs
   * @param field string - the field to fetch from pre chat map
   * @return string - the value of field to fetch or empty string if field is not found
   */
  private String getPreChatFieldWithDefault(String field) {
    return Objects.requireNonNullElse(this.preChatMap.get(field), "");
  }


  /**
   * special function for fetching jwt token from server when we need to check session and then read it from the response body
   * @param urlLink url to fetch from
   * @param sessionToken session token to check
   * @return String - returns the jwt if it exists in the response otherwise returns an empty string
   * @throws Exception throws exception for general http request error
   */
  private String fetchData(String urlLink, String sessionToken) throws Exception {
    // The session token travels in a custom request header of this name.
    final String SESSION_REQUEST_HEADER = "sessionToken";

    URL url = new URL(urlLink);
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();

    conn.setRequestMethod("GET");
    conn.setRequestProperty("Content-Type", "application/json");
    conn.setRequestProperty(SESSION_REQUEST_HEADER, sessionToken);

    // response starts being read
    BufferedReader br;
    // For status 300 and above the error body is read instead. It is scanned the same way, so it
    // yields a token only if it contains the field.
    if (conn.getResponseCode() > 299) {
      br = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
    } else {
      br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
    }

    // read response saved as string
    String temp;
    StringBuilder sb = new StringBuilder();
    // Lines are joined with no separator, so line breaks vanish before matching.
    try {
      while ((temp = br.readLine()) != null) {
        sb.append(temp);
      }
    } finally {
      br.close(); conn.disconnect();
    }

    // extract jwt token from response message with a regex
    String jwtToken = "";
    final String token = sb.toString();
    // The first match wins. For example, {"salesforceMessagingToken":"abc.def"} yields abc.def.
    // The pattern expects no whitespace around the colon.
    Pattern pattern = Pattern.compile("\"salesforceMessagingToken\":\"([^\"]+)\"");
    Matcher matcher = pattern.matcher(token);
    if (matcher.find()) {
      jwtToken = matcher.group(1);
    }
    return jwtToken;
  }
}
