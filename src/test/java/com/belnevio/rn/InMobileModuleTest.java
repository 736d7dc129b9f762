package com.belnevio.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.device.VerifiedStart;
import com.facebook.react.ReactPackage;

import jsdriver.JsDriver;
import standin.AndroidKeyStoreProvider;
import standin.RiskServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/**
 * InMobile as JS calls it. The SDK checks the server's key set against the key in its own source: the stand-in's keys
 * are refused there; the data jobs run from a start that passed the check (VerifiedStart).
 */
@RunWith(RobolectricTestRunner.class)
public class InMobileModuleTest {
  private final RiskServer server = new RiskServer();
  private Map<String, Object> config;
  private String url;
  private JsDriver js;

  @Before
  public void start() throws Exception {
    AndroidKeyStoreProvider.install();
    js = new JsDriver(RuntimeEnvironment.getApplication(), List.<ReactPackage>of(new InMobilePackage()));
    url = server.start();
    config = VerifiedStart.INSTANCE.config(server, url);
  }

  @After
  public void stop() {
    server.stop();
  }

  private Object call(String outcome, String method, Object... args) {
    JsDriver.Call call = js.call("InMobile", method, args).await();
    assertEquals(outcome, call.outcome);
    return call.value;
  }

  @Test
  public void setupAndStartRefuseAKeySetNotSignedWithTheSdksKey() {
    Map<String, String> refused = Map.of("code", "FAILED", "message", "Failed to verify the server keys");
    assertEquals(refused, call("reject", "setup", config));
    assertEquals(refused, call("reject", "start", config));
    assertTrue(server.received.isEmpty());
  }

  @Test
  public void aMissingAccountIdOrUrlIsAnInvalidConfig() {
    config.remove("accountID");
    assertEquals(Map.of("code", "INVALID_CONFIG", "message", "accountID must be provided"), call("reject", "start", config));
    config.put("accountID", "account-1");
    config.remove("logURL");
    config.remove("burstUrl");
    assertEquals(Map.of("code", "INVALID_CONFIG", "message", "logURL must be provided"), call("reject", "setup", config));
  }

  @Test
  public void sendDeviceDataSendsTheAskedLogsWithTheDisclosuresUnderTheTransactionId() throws Exception {
    js = VerifiedStart.INSTANCE.registered(server, url);
    assertEquals(Map.of("transactionId", "tx-1"),
        call("resolve", "sendDeviceData", "tx-1", Map.of("LOCATION", true), List.of("device_info_logs", "screen_logs")));
    JSONObject log = server.logs.get(server.logs.size() - 1);
    assertEquals("tx-1", log.getString("transaction_id"));
    assertEquals(List.of("device_info_logs", "screen_logs"), List.of(log.getJSONObject("data").names().getString(0),
        log.getJSONObject("data").names().getString(1)));
    // what needs a disclosure not given is left out, with the missing consent named
    assertTrue(log.toString().contains("Prominent disclosure accepted: PHONE_STATE"));
    assertFalse(log.toString().contains("Prominent disclosure accepted: LOCATION"));
    assertEquals("INVALID_PARAMETER",
        ((Map<?, ?>) call("reject", "sendDeviceData", "tx-3", Map.of("NO_SUCH_CONSENT", true), null)).get("code"));
  }

  @Test
  public void sendBurstDataPostsToTheBurstUrlUnderTheAccountAndId() throws Exception {
    js = VerifiedStart.INSTANCE.registered(server, url);
    assertEquals("tx-2", call("resolve", "sendBurstData", "tx-2", List.of("DEVICE_INFO"), Map.of("PHONE_STATE", false)));
    assertEquals("/account-1/tx-2", server.received.get(server.received.size() - 1).path);
    assertEquals(List.of("account-1", "tx-2"), List.of(server.bursts.get(0).getString("account"), server.bursts.get(0).getString("id")));
    assertEquals("INVALID_PARAMETER", ((Map<?, ?>) call("reject", "sendBurstData", "tx-2", List.of("NO_SUCH_LOG"), null)).get("code"));
  }
}
