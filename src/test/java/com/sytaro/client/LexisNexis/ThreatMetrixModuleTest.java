package com.sytaro.client.LexisNexis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.facebook.react.ReactPackage;
import com.sytaro.client.BuildConfig;

import jsdriver.JsDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.FingerprintServer;

@RunWith(RobolectricTestRunner.class)
public class ThreatMetrixModuleTest {
  private final FingerprintServer server = new FingerprintServer();
  private JsDriver js;

  @Before
  public void start() throws Exception {
    server.start();
    // as on a device (and in the start), where the app always has a native library directory
    RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
        RuntimeEnvironment.getApplication().getApplicationInfo().dataDir + "/lib";
    js = new JsDriver(RuntimeEnvironment.getApplication(), List.<ReactPackage>of(new ThreatMetrixPackage()));
  }

  @After
  public void stop() {
    server.stop();
  }

  /** The callback's arguments: the profile's session id and the status. */
  private List<?> profileDevice(String sessionId) {
    return (List<?>) js.call("ThreatMetrix", "profileDevice", sessionId).await(35000).value;
  }

  private static boolean sent(FingerprintServer.Profile profile, String text) {
    return profile.values.stream().anyMatch(value -> value.contains(text));
  }

  @Test
  public void profileOfTheDeviceReachesTheServerWithTheSessionIdAsCustomAttribute() {
    List<?> result = profileDevice("js-session-1");

    assertEquals("OK", result.get(1));
    FingerprintServer.Profile profile = server.profiles.get(0);
    assertEquals(result.get(0), profile.sessionId);
    assertEquals(BuildConfig.TMX_FINGERPRINT_SERVER, profile.host);
    assertTrue(profile.values.contains("js-session-1"));
    assertTrue(sent(profile, Build.MODEL + ";" + Build.PRODUCT + ";" + Build.FINGERPRINT));
    assertTrue(sent(profile, "Android " + Build.VERSION.RELEASE + ";" + Build.VERSION.SDK_INT));
  }

  @Test
  public void serverNotAnsweringGivesTheConnectionErrorWithinTheProfileTimeout() {
    server.stop();
    long start = System.currentTimeMillis();

    List<?> result = profileDevice("js-session-2");

    assertEquals("CONNECTION_ERROR", result.get(1));
    assertTrue(System.currentTimeMillis() - start < 30000);
  }

  @Test
  public void secondProfileIsANewSessionOfItsOwn() {
    List<?> first = profileDevice("js-a");
    List<?> second = profileDevice("js-b");

    assertEquals("OK", second.get(1));
    assertNotEquals(first.get(0), second.get(0));
    assertEquals(2, server.profiles.size());
    assertEquals(second.get(0), server.profiles.get(1).sessionId);
    assertTrue(server.profiles.get(1).values.contains("js-b"));
    assertTrue(!server.profiles.get(1).values.contains("js-a"));
  }
}
