/*
 * Extends the Braze Firebase messaging service so that it also stores each new FCM token in the
 * private "_" preferences and forwards notification messages to JS as "onMessageReceived" events.
 * Every token and message still reaches Braze through super. getToken reads the stored token back,
 * and SalesforceMessagingModule registers it for push notifications. That module also writes the
 * same key from its own token fetch.
 */
package com.sytaro.client.salesforceMessaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.braze.push.BrazeFirebaseMessagingService;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.google.firebase.messaging.RemoteMessage;

public class SalesforceAndBrazeFcmService extends BrazeFirebaseMessagingService {
  public static String SHARED_PREFERENCES_FIREBASE_TOKEN_KEY = "firebaseDeviceToken";

  @Override
  public void onNewToken(String token) {
    super.onNewToken(token);

    // apply writes in the background, so a getToken call made right afterwards can still see the
    // old value.
    SharedPreferences sharedPreferences = this.getSharedPreferences("_", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString(SHARED_PREFERENCES_FIREBASE_TOKEN_KEY, token);
    editor.apply();
  }


  @Override
  public void onMessageReceived(RemoteMessage message) {
    RemoteMessage.Notification notification = message.getNotification();
    // Data-only messages have no notification block, so they emit no JS event but are still passed
    // to super.
    if (notification != null) {
      WritableMap params = Arguments.createMap();
      params.putString("body", notification.getBody());
      params.putString("title", notification.getTitle());
      // Uses the device's receive time in milliseconds, sent as a string, not the time the message
      // was sent.
      params.putString("timestamp", String.valueOf(System.currentTimeMillis()));

      SalesforceMessagingModule.sendEvent("onMessageReceived", params);
    }
    super.onMessageReceived(message);
  }

  static public String getToken(ReactApplicationContext context) {
    SharedPreferences sharedPreferences = context.getSharedPreferences("_", Context.MODE_PRIVATE);
    // Returns "" until a token has been stored by either writer.
    return sharedPreferences.getString(SHARED_PREFERENCES_FIREBASE_TOKEN_KEY, "");
  }
}
