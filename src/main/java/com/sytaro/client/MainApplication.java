/*
 * Sets up the React Native host, adds hand-registered native packages to the autolinked list, and
 * does process-wide startup work. onCreate installs a custom OkHttp client factory and runs theme
 * migration before React Native is loaded. It then registers activity lifecycle callbacks and
 * creates a high-importance notification channel whose id and name come from string resources.
 */
package com.sytaro.client;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.braze.BrazeActivityLifecycleCallbackListener;
import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactHost;
import com.facebook.react.ReactNativeApplicationEntryPoint;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.defaults.DefaultReactHost;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.sytaro.client.LexisNexis.ThreatMetrixPackage;
import com.sytaro.client.braintree.BraintreePackage;
import com.sytaro.client.nativeSettings.NativeSettingsPackage;
import com.sytaro.client.proveMobileAuth.MobileAuthPackage;
import com.sytaro.client.salesforceMessaging.SalesforceMessagingPackage;
import com.sytaro.client.systemBarUtils.SystemBarUtilsPackage;
import com.sytaro.client.themeMigration.ThemeMigrationHelper;
import com.sytaro.client.webViewVersion.WebViewVersionPackage;
import com.belnevio.rn.InMobilePackage;

import java.util.List;

import org.wonday.orientation.OrientationActivityLifecycle;

public class MainApplication extends Application implements ReactApplication {

  /**
   * Created lazily on the first request and reused after that, so getReactHost and every other
   * caller share one instance.
   */
  private ReactNativeHost reactNativeHost;

  @Override
  public ReactNativeHost getReactNativeHost() {
    if (reactNativeHost == null) reactNativeHost = new DefaultReactNativeHost(this) {

        @Override
        public boolean getUseDeveloperSupport() {
          // Developer support follows the build's DEBUG flag, which is false in this release
          // configuration.
          return BuildConfig.DEBUG;
        }

        @Override
        protected boolean isNewArchEnabled() {
          return BuildConfig.IS_NEW_ARCHITECTURE_ENABLED;
        }

        @Override
        protected boolean isHermesEnabled() {
          return BuildConfig.IS_HERMES_ENABLED;
        }

        @Override
                protected String getJSMainModuleName() {
          return "index";
        }

        @Override
        protected List<ReactPackage> getPackages() {
          @SuppressWarnings("UnnecessaryLocalVariable")
          List<ReactPackage> packages = new PackageList(this).getPackages();
          packages.add(new VelveTecPackage());
          packages.add(new BraintreePackage());
          packages.add(new ThreatMetrixPackage());
          packages.add(new InMobilePackage());
          packages.add(new SalesforceMessagingPackage());
          packages.add(new MobileAuthPackage());
          packages.add(new SystemBarUtilsPackage());
          packages.add(new NativeSettingsPackage());
          packages.add(new WebViewVersionPackage());

          return packages;
        }

    };
    return reactNativeHost;
  }

  @Override
  public ReactHost getReactHost() {
    // The default host is built from the same lazily created ReactNativeHost, so both paths see
    // one package list.
    return DefaultReactHost.getDefaultReactHost(getApplicationContext(), getReactNativeHost(), null);
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // Installed before loadReactNative so that HTTP clients React Native builds through
    // OkHttpClientProvider come from this factory.
    OkHttpClientProvider.setOkHttpClientFactory(new ProxyAwareOkHttpClientFactory());

    // Runs on every process start, before React Native is loaded.
    ThemeMigrationHelper.migrateIfNeeded(this);

    ReactNativeApplicationEntryPoint.loadReactNative(this);
    // Registered once per process, so both listeners observe every activity, including
    // MainActivity.
    registerActivityLifecycleCallbacks(OrientationActivityLifecycle.getInstance());
    registerActivityLifecycleCallbacks(new BrazeActivityLifecycleCallbackListener());
    String high_importance_channel_id = this.getResources().getString(R.string.braze_high_importance_notif_channel_id);
    String high_importance_channel_name = this.getResources().getString(R.string.braze_high_importance_notif_channel_name);
    // NotificationChannel requires API 26 or newer. Creating a channel whose id already exists
    // does not reset an importance the user has changed, so repeating this on every launch is
    // harmless.
    NotificationChannel channel = new NotificationChannel(high_importance_channel_id, high_importance_channel_name, NotificationManager.IMPORTANCE_HIGH);
    channel.enableLights(true);
    channel.enableVibration(true);

    NotificationManager notificationManager = getSystemService(NotificationManager.class);
    notificationManager.createNotificationChannel(channel);
  }
}
