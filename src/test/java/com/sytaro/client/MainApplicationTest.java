package com.sytaro.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.facebook.react.ReactApplication;
import com.sytaro.client.themeMigration.ThemeMigrationHelper;
import com.sytaro.maestroruntimearguments.MaestroRuntimeArgumentsStore;

import jsdriver.AppStart;
import jsdriver.JsDriver;
import jsdriver.JvmReactHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Set;
import java.util.UUID;

/** The app's start: MainApplication as Android creates it, and MainActivity launched from it. */
@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
  private static final String CHAT = "com.salesforce.android.smi.ui.internal.ChatFeedActivity";
  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void startAsAndroidDoes() throws Exception {
    app.getApplicationInfo().nativeLibraryDir = app.getApplicationInfo().dataDir + "/lib";
    AppStart.startProviders(app);
  }

  private JsDriver js() {
    return ((JvmReactHost) ((ReactApplication) app).getReactHost()).driver();
  }

  @Test
  public void startMakesTheNotificationChannelAndHandsJsEveryPackagesModule() throws Exception {
    NotificationChannel channel = app.getSystemService(NotificationManager.class)
        .getNotificationChannel(app.getString(R.string.braze_high_importance_notif_channel_id));
    assertEquals(app.getString(R.string.braze_high_importance_notif_channel_name), channel.getName());
    assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());

    MainActivity activity = (MainActivity) AppStart.launch(app, "");
    assertEquals(Set.of("VelveTecModule", "BraintreeModule", "ThreatMetrix", "InMobile", "SalesforceMessaging",
        "MobileAuth", "SystemBarUtils", "NativeSettings", "WebViewVersion", "MaestroRuntimeArguments"),
        js().modules().keySet());
    assertSame(activity, js().activity());
  }

  @Test
  public void themeStoredTheOldWayIsMovedToNativeSettingsOnce() {
    // the start has run the step on an install with no old theme: clear its record, as on an update
    app.getSharedPreferences("ThemeMigration", Context.MODE_PRIVATE).edit().clear().commit();
    SharedPreferences old = app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    old.edit().putString("theme", "dark").commit();
    ThemeMigrationHelper.migrateIfNeeded(app);
    SharedPreferences nativeSettings = app.getSharedPreferences("NativeSettings", Context.MODE_PRIVATE);
    assertEquals("dark", nativeSettings.getString("theme", null));
    assertNull(old.getString("theme", null));

    old.edit().putString("theme", "light").commit();
    ThemeMigrationHelper.migrateIfNeeded(app);
    assertEquals("light", old.getString("theme", null));
    assertEquals("dark", nativeSettings.getString("theme", null));
  }

  @Test
  public void aNotifiedChatOpensOncePerNotificationAndIntentsAndConfigurationAreHandedOn() {
    String conversation = UUID.randomUUID().toString();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
        .putExtra("conversation_id", conversation).putExtra("notification_id", "n1");
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
    ShadowActivity shadow = shadowOf(controller.get());
    Intent chat = shadow.getNextStartedActivity();
    assertEquals(CHAT, chat.getComponent().getClassName());
    assertEquals(conversation, chat.getStringExtra("conversationId"));
    controller.pause().resume();
    assertNull(shadow.getNextStartedActivity());

    Intent next = new Intent(launch).putExtra("notification_id", "n2").putExtra("isMaestro", true);
    controller.pause().newIntent(next).resume();
    assertEquals(CHAT, shadow.getNextStartedActivity().getComponent().getClassName());
    assertEquals("n2", MaestroRuntimeArgumentsStore.getLaunchIntent().getStringExtra("notification_id"));
    assertEquals(true, js().call("MaestroRuntimeArguments", "getIsMaestro").await().value);

    Configuration night = new Configuration(controller.get().getResources().getConfiguration());
    night.uiMode = Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL;
    controller.configurationChange(night);
    List<Intent> sent = shadowOf(app).getBroadcastIntents();
    Intent changed = sent.get(sent.size() - 1);
    assertEquals("onConfigurationChanged", changed.getAction());
    assertEquals(night.uiMode, changed.getParcelableExtra("newConfig", Configuration.class).uiMode);
  }
}
