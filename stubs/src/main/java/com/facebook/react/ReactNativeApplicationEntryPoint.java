// Stand-in for the class that React Native's Gradle plugin generates beside PackageList (not in react-android).
// The generated loadReactNative loads React Native's native libraries and the new architecture's C++ entry point,
// which cannot run on the JVM. Here the modules run without native code (see jsdriver.JsDriver), so loading
// only puts SoLoader into its test mode, where it loads no libraries.
package com.facebook.react;

import android.content.Context;

import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint;
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests;
import com.facebook.soloader.SoLoader;

public final class ReactNativeApplicationEntryPoint {
  private static volatile boolean loaded;

  private ReactNativeApplicationEntryPoint() {}

  public static void loadReactNative(Context context) {
    SoLoader.setInTestMode();
    ReactNativeFeatureFlagsForTests.INSTANCE.setUp();
    DefaultNewArchitectureEntryPoint.load();
    loaded = true;
  }

  public static boolean isLoaded() {
    return loaded;
  }
}
