package com.sytaro.client.braintree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.startup.InitializationProvider;

import com.facebook.react.ReactPackage;

import jsdriver.JsDriver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.PaymentGateway;

@RunWith(RobolectricTestRunner.class)
public class BraintreeModuleTest {
  private final PaymentGateway gateway = new PaymentGateway();
  private final JsDriver js =
      new JsDriver(RuntimeEnvironment.getApplication(), List.<ReactPackage>of(new BraintreePackage()));
  private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

  @Before
  public void setClient() throws Exception {
    // As the system does at the app's start: the manifest's startup provider starts WorkManager
    Robolectric.setupContentProvider(InitializationProvider.class, "com.sytaro.client.androidx-startup");
    gateway.start();
    js.call("BraintreeModule", "setClient", gateway.clientToken());
  }

  @After
  public void stop() {
    gateway.stop();
  }

  private JsDriver.Call call(String method, Object... args) {
    return js.call("BraintreeModule", method, args).await();
  }

  private static Map<String, String> card(String number) {
    return Map.of("number", number, "expirationMonth", "12", "expirationYear", "2030", "cvv", "123");
  }

  @Test
  public void cardIsTokenizedAndARefusedCardRejectsWithTheLibraryError() {
    assertTrue(((String) call("getCardNonce", card("4111111111111111")).value).startsWith("tokencc_"));

    JsDriver.Call refused = call("getCardNonce", card(""));
    assertEquals("reject", refused.outcome);
    assertEquals("Credit card number is invalid.", ((Map<?, ?>) refused.value).get("message"));
  }

  /** Runs the main looper until the library has opened the browser, and returns what it opened. */
  private Uri browserOpened() throws InterruptedException {
    for (int i = 0; i < 1000; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      if (started != null) {
        return started.getData();
      }
      Thread.sleep(10);
    }
    throw new AssertionError("no browser opened");
  }

  /** The browser: loads the approval page and follows it back into the app, which then resumes. */
  private void approveInBrowser(Uri page) throws Exception {
    try (InputStream in = new URL(page.toString()).openStream()) {
      Uri back = Uri.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
      js.context().onNewIntent(activity, new Intent(Intent.ACTION_VIEW, back));
    }
    js.attach(activity);
  }

  @Test
  public void paypalResolvesOnReturnFromTheBrowserOneFlowAtATime() throws Exception {
    assertEquals("E_NO_ACTIVITY", ((Map<?, ?>) call("getPaypalNonce", "Monthly plan").value).get("code"));
    js.attach(activity);

    JsDriver.Call checkout = js.call("BraintreeModule", "getPaypalNonceWithTransaction", "10.00");
    Uri page = browserOpened();
    assertEquals("E_FLOW_IN_PROGRESS", ((Map<?, ?>) call("getPaypalNonce", "Monthly plan").value).get("code"));
    approveInBrowser(page);
    Map<?, ?> paid = (Map<?, ?>) checkout.await().value;
    assertFalse(((String) paid.get("nonce")).isEmpty());
    assertEquals(13, ((String) paid.get("payerId")).length());
    assertTrue(((String) paid.get("deviceData")).contains("correlation_id"));

    JsDriver.Call vault = js.call("BraintreeModule", "getPaypalNonce", "Monthly plan");
    approveInBrowser(browserOpened());
    assertEquals("resolve", vault.await().outcome);
  }

  @Test
  public void paypalLeftInTheBrowserRejectsAndADestroyedHostSealsTheFlow() throws Exception {
    js.attach(activity);
    JsDriver.Call left = js.call("BraintreeModule", "getPaypalNonce", "Monthly plan");
    browserOpened();
    js.attach(activity);
    assertEquals(Map.of("code", "E_BROWSER_SWITCH_ERROR", "message", "User canceled PayPal."), left.await().value);

    JsDriver.Call destroyed = js.call("BraintreeModule", "getPaypalNonceWithTransaction", "10.00");
    browserOpened();
    js.context().onHostDestroy();
    assertEquals("E_NO_ACTIVITY", ((Map<?, ?>) destroyed.await().value).get("code"));
  }

  @Test
  public void withoutTheVenmoAppOnlyTheActivityResultSettlesVenmo() {
    js.attach(activity);
    assertEquals(Map.of("code", "no_app", "message", "Error"), call("isVenmoAppAvailable").value);

    JsDriver.Call venmo = js.call("BraintreeModule", "getVenmoNonce");
    js.context().onActivityResult(activity, 13488, Activity.RESULT_OK, new Intent()
        .putExtra("com.braintreepayments.api.EXTRA_PAYMENT_METHOD_NONCE", "venmo-nonce")
        .putExtra("com.braintreepayments.api.EXTRA_USER_NAME", "@ann"));
    assertEquals("venmo-nonce", venmo.await().value);

    assertEquals(Map.of("code", "E_TOKENIZE_ERROR", "message", "Venmo is not installed"),
        call("getVenmoNonce").value);
  }

  @Test
  public void deviceDataComesToTheCallback() throws Exception {
    assertEquals(Collections.singletonList(null), call("getDeviceData", true).value);
    js.attach(activity);
    String deviceData = (String) ((List<?>) call("getDeviceData", true).value).get(0);
    assertFalse(new JSONObject(deviceData).getString("correlation_id").isEmpty());
  }
}
