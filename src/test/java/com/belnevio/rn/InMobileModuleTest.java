package com.belnevio.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.ReactPackage;

import jsdriver.JsDriver;
import standin.AndroidKeyStoreProvider;
import standin.RiskServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// The SDK checks the server's key set against the key in its own source before anything is sent; the stand-in's
// keys cannot pass that check, so every job stops there and the stand-in receives nothing.
@RunWith(RobolectricTestRunner.class)
public class InMobileModuleTest {
  private final RiskServer server = new RiskServer();
  private final Map<String, Object> config = new HashMap<>();
  private JsDriver js;

  @Before
  public void start() throws Exception {
    AndroidKeyStoreProvider.install();
    js = new JsDriver(RuntimeEnvironment.getApplication(), List.<ReactPackage>of(new InMobilePackage()));
    String url = server.start();
    config.putAll(Map.of("accountID", "account-1", "registrationURL", url, "logURL", url, "burstUrl", url,
        "serverKeys", server.serverKeys().toString()));
  }

  @After
  public void stop() {
    server.stop();
  }

  private Object call(String method, Object... args) {
    JsDriver.Call call = js.call("InMobile", method, args).await();
    assertEquals("reject", call.outcome);
    return call.value;
  }

  @Test
  public void setupAndStartRefuseAKeySetNotSignedWithTheSdksKey() {
    Map<String, String> refused = Map.of("code", "FAILED", "message", "Failed to verify the server keys");
    assertEquals(refused, call("setup", config));
    assertEquals(refused, call("start", config));
    assertTrue(server.received.isEmpty());
  }

  @Test
  public void aMissingAccountIdOrUrlIsAnInvalidConfig() {
    config.remove("accountID");
    assertEquals(Map.of("code", "INVALID_CONFIG", "message", "accountID must be provided"), call("start", config));
    config.put("accountID", "account-1");
    config.remove("logURL");
    config.remove("burstUrl");
    assertEquals(Map.of("code", "INVALID_CONFIG", "message", "logURL must be provided"), call("setup", config));
  }

  @Test
  public void sendDeviceDataNeedsAnInitializedDevice() {
    assertEquals(Map.of("code", "FAILED", "message", "The device is not initialized"),
        call("sendDeviceData", "tx-1", Map.of("LOCATION", true), List.of("device_info_logs")));
    assertTrue(server.received.isEmpty());
  }

  @Test
  public void sendBurstDataNeedsAnInitializedDeviceAndKnownLogs() {
    call("setup", config);
    assertEquals(Map.of("code", "FAILED", "message", "The device is not initialized"),
        call("sendBurstData", "tx-2", List.of("DEVICE_INFO"), Map.of("PHONE_STATE", false)));
    assertEquals("INVALID_PARAMETER", ((Map<?, ?>) call("sendBurstData", "tx-2", List.of("NO_SUCH_LOG"), null)).get("code"));
    assertTrue(server.received.isEmpty());
  }
}
