/*
 * Exposes ThreatMetrixModule to React Native as its only native module, with no view managers.
 */
package com.sytaro.client.LexisNexis;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ThreatMetrixPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // Each call builds a new module, whose constructor reinitializes the shared profiler
    // singleton.
    return Arrays.<NativeModule>asList(new ThreatMetrixModule(reactContext));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }

}
