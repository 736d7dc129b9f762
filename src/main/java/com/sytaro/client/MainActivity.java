/*
 * Hosts the React Native root component and, when launched or resumed with a conversation_id
 * extra, opens a Salesforce messaging conversation screen on top of it. onCreate and onResume
 * share handledNotificationId so the same notification does not open the chat twice. onNewIntent
 * swaps in each new intent so the next onResume reads its extras. Launch intents are also handed
 * to MaestroRuntimeArgumentsStore, and configuration changes are rebroadcast as an intent.
 */
package com.sytaro.client;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.contentcapture.ContentCaptureManager;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint;
import com.facebook.react.defaults.DefaultReactActivityDelegate;
import com.sytaro.client.salesforceMessaging.SalesforceMessagingUtilityClass;
import com.sytaro.maestroruntimearguments.MaestroRuntimeArgumentsStore;
import com.salesforce.android.smi.core.CoreConfiguration;
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.AgentConfiguration;
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.AttachmentConfiguration;
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.ConversationOptionsConfiguration;
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.TranscriptConfiguration;
import com.salesforce.android.smi.ui.UIClient;
import com.salesforce.android.smi.ui.UIConfiguration;
import com.salesforce.android.smi.ui.UrlDisplayMode;
import com.swmansion.rnscreens.fragment.restoration.RNScreensFragmentFactory;

import java.util.Objects;
import java.util.UUID;

public class MainActivity extends ReactActivity {
  /**
   * Notification id of the extras that last opened a chat. It starts as an empty string so that it
   * differs from a null notification_id the first time.
   */
  private String handledNotificationId = "";

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component. e.g. "MyReactNativeApp"
   */
  @Override
  protected String getMainComponentName() {
    return "exampleapp";
  }
 /**
  * Builds a UI configuration from the messaging config file plus default attachment, agent and
  * conversation options, then starts the conversation activity over this one. If loading the
  * config throws, the error is logged at debug level and no chat opens.
  */
 private void openSalesforceMessagingChat(String serviceId) {
    CoreConfiguration coreConfig;
     try {
        String configFile = SalesforceMessagingUtilityClass.getConfigFileName(getApplicationContext(), true);
        coreConfig = CoreConfiguration.Companion.fromFile(this, configFile, true);
    } catch (Exception ex) {
        Log.d("Error in MainActivity", "openSalesforceMessagingChat : " + ex.getMessage());
        return;
    }
    AttachmentConfiguration attachmentConfig = new AttachmentConfiguration();
    TranscriptConfiguration transcriptConfig = new TranscriptConfiguration(false); // no transcript saving
    AgentConfiguration agentConfig = new AgentConfiguration(); // default agent config
    ConversationOptionsConfiguration conversationOptionsConfig = new ConversationOptionsConfiguration();
    // serviceId is parsed after the try block, so a conversation_id that is not in UUID form
    // throws IllegalArgumentException out of onCreate or onResume.
    UIConfiguration uiConfig = new UIConfiguration(
            coreConfig,
            UUID.fromString(serviceId),
            true,
            UrlDisplayMode.InlineBrowser,
            attachmentConfig,
            transcriptConfig,
            agentConfig,
            conversationOptionsConfig
    );
    UIClient.Companion
        .getFactory()
        .create(uiConfig)
        .openConversationActivity(this);
 }
 @Override
public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent lets the following onResume read this intent's conversation_id and notification_id
    // instead of the launch intent's.
    setIntent(intent);
    MaestroRuntimeArgumentsStore.setLaunchIntent(intent);
}

  @Override
public void onConfigurationChanged(Configuration newConfig) {
  super.onConfigurationChanged(newConfig);
  // The new Configuration travels as a Parcelable extra named newConfig, on an intent whose action
  // is the string onConfigurationChanged.
  Intent configurationChangeIntent = new Intent("onConfigurationChanged");
  configurationChangeIntent.putExtra("newConfig", newConfig);
  sendBroadcast(configurationChangeIntent);
}

@Override
protected void onResume() {
 super.onResume();
  Intent intent = getIntent();
  if(intent.getExtras() != null){
    if( intent.getExtras().getString("conversation_id") != null ){
      String conversationId = intent.getExtras().getString("conversation_id");
      String notificationId = intent.getExtras().getString("notification_id");
      // Example: onCreate opened a chat for notification A and stored A, so the onResume that
      // follows sees A again and skips. A later intent carrying notification B opens the chat and
      // stores B.
      if(!Objects.equals(handledNotificationId, notificationId)){
        handledNotificationId = notificationId;
        openSalesforceMessagingChat(conversationId);
      }
    }
  }
  // Applied here as well as in onCreate, and only on Android 15 or newer.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
    getWindow().setNavigationBarContrastEnforced(false);
  }
 }

  /**
   * Returns the instance of the {@link ReactActivityDelegate}. We use {@link
   * DefaultReactActivityDelegate} which allows you to enable New Architecture with a single boolean
   * flag {@link DefaultNewArchitectureEntryPoint#getFabricEnabled()}
   */
  @Override
  protected ReactActivityDelegate createReactActivityDelegate() {
    return new DefaultReactActivityDelegate(
        this, getMainComponentName(), DefaultNewArchitectureEntryPoint.getFabricEnabled());
    
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // This must come before super.onCreate, because the fragment manager restores saved fragments
    // during that call and needs this factory to recreate them.
    getSupportFragmentManager().setFragmentFactory(new RNScreensFragmentFactory());
    super.onCreate(savedInstanceState);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      // Content capture is turned off for this activity on Android 10 and later. The service can
      // be absent, hence the null check.
      ContentCaptureManager mgr = (ContentCaptureManager) getSystemService(ContentCaptureManager.class);
      if (mgr != null) {
        mgr.setContentCaptureEnabled(false);
      }
    }

    Intent intent = getIntent();
    // The launch intent is recorded before any chat handling, and onNewIntent records later ones.
    MaestroRuntimeArgumentsStore.setLaunchIntent(intent);
    if(intent.getExtras() != null){
      if(intent.getExtras().getString("conversation_id") != null){
        String conversationId = intent.getExtras().getString("conversation_id");
        // Stored even when null, so the onResume right after creation finds an equal id and does
        // not open the chat a second time.
        handledNotificationId = intent.getExtras().getString("notification_id");
        openSalesforceMessagingChat(conversationId);
      }
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
      getWindow().setNavigationBarContrastEnforced(false);
    }
  }
}
