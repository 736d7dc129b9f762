package com.sytaro.client.LexisNexis;

import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.tortazo.threatmetrix.TMXConfig;
import com.tortazo.threatmetrix.TMXProfiling;
import com.tortazo.threatmetrix.TMXProfilingHandle;
import com.tortazo.threatmetrix.TMXProfilingOptions;
import com.tortazo.threatmetrix.tmxprofilingconnections.TMXProfilingConnections;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ThreatMetrixModule extends ReactContextBaseJavaModule {

  /**
   * React Native application context
   */
  private final ReactApplicationContext mReactContext;

  /**
   * The profiler singleton is configured and initialized here, so every profileDevice call depends
   * on this constructor having run.
   */
  public ThreatMetrixModule(ReactApplicationContext reactContext) {
    super(reactContext);

    mReactContext = reactContext;

    // Each connection gets up to 30 seconds and is retried twice before profiling fails.
    com.tortazo.threatmetrix.tmxprofilingconnections.TMXProfilingConnections connections = new TMXProfilingConnections();
    connections.setConnectionTimeout(30, TimeUnit.SECONDS);
    connections.setRetryTimes(2);

    // Set the TMXConfig parameters
    TMXConfig config = new TMXConfig();
    config.setContext(reactContext)                                   // Set the Application Context
            .setOrgId("YOUR_TMX_ORG_ID")                           // Set the Org ID
            .setFPServer("h.online-metrix.net")   // Fingerprint server
            .setProfilingConnections(connections) // Set the TMXProfilingConnections object with the timeout and retry amounts
            .setProfileTimeout(30, TimeUnit.SECONDS); // Set timeout for profiling

    // Call init once to initialize the Profiler.
    TMXProfiling.getInstance().init(config);
  }

  @Override
  public String getName() {
    // JavaScript looks the module up by this name, and the log tag in profileDevice reuses it.
    return "ThreatMetrix";
  }

  @ReactMethod
  public void profileDevice(String sessionId, Callback callback) {

    List<String> customAttributes = new ArrayList<>();
    // The session ID is the only custom attribute and is passed through unchanged.
    customAttributes.add(sessionId);

    // Set custom attributes (sessionId) to the Profile Call
    TMXProfilingOptions opts = new TMXProfilingOptions().setCustomAttributes(customAttributes);
    // The completion runs asynchronously after profiling ends or times out.
    TMXProfiling.getInstance().profile(opts, new TMXProfilingHandle.Completion() {

      @Override
      public void complete(TMXProfilingHandle.Result result) {
        Log.d(getName() + " Profiling:", " Status: " + result.getStatus() + "  session_id: " + result.getSessionID());

        // The JavaScript side must expect the session ID first, then the status name.
        callback.invoke(result.getSessionID(), result.getStatus().toString());

      }
    });


  }

}
