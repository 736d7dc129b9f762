package com.sytaro.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.facebook.react.ReactPackage;

import jsdriver.JsDriver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import standin.GeolocationServer;
import standin.PreCheckServer;

import java.util.List;
import java.util.Map;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class VelveTecModuleTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final ShadowLocationManager locations = shadowOf(app.getSystemService(LocationManager.class));
  private final JsDriver js = new JsDriver(app, List.<ReactPackage>of(new VelveTecPackage()));
  private final PreCheckServer precheck = new PreCheckServer();
  private final GeolocationServer geolocation = new GeolocationServer();

  @Before
  public void startServers() throws Exception {
    js.setting("precheck", precheck.start());
    geolocation.start();
  }

  @After
  public void stopServers() {
    precheck.stop();
    geolocation.stop();
  }

  private static Location at(double latitude, double longitude) {
    Location location = new Location(LocationManager.GPS_PROVIDER);
    location.setLatitude(latitude);
    location.setLongitude(longitude);
    location.setTime(System.currentTimeMillis());
    location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
    return location;
  }

  private JsDriver.Call call(String method, Object... args) {
    return js.call("VelveTecModule", method, args);
  }

  @Test
  public void preCheckResolvesWhereTheServicePlacesTheUserAndRejectsWithTheCode() throws Exception {
    locations.simulateLocation(at(42.65, -73.75));

    JsDriver.Call call = call("requestPreCheckLocation", "key", "secret", "${precheck}").await();
    Map<?, ?> result = (Map<?, ?>) call.value;
    assertEquals("resolve", call.outcome);
    assertEquals(new JSONObject(precheck.received.get(1).text()).getString("request_id"), result.get("requestID"));
    assertNotNull(result.get("transactionID"));
    assertEquals(List.of("NY", "US", "NJ", "US"), List.of(result.get("userStateCode"), result.get("userCountryCode"),
        result.get("operatingStateCode"), result.get("operatingCountryCode")));

    assertEquals(Map.of("code", "Pre-check Error", "message", "code: 600"),
        call("requestPreCheckLocation", "key", "secret", precheck.url() + "/none").await().value);
    assertEquals(Map.of("code", "Pre-check Error", "message", "code: 403"),
        call("requestPreCheckLocation", "key", "", "${precheck}").await().value);
  }

  @Test
  public void locationDataCallsBackTheTransactionIdOrTheErrorMessage() throws Exception {
    locations.simulateLocation(at(40.2, -74.5));

    JsDriver.Call call = call("getLocationData", "license", "user-1", "caller-7", "login").await();
    JSONObject sent = new JSONObject(geolocation.received.get(0).text());
    assertEquals("callback1", call.outcome);
    assertEquals(List.of(UUID.nameUUIDFromBytes(geolocation.received.get(0).body).toString()), call.value);
    assertEquals("user-1", sent.getString("user_id"));
    assertEquals("caller-7", sent.getJSONObject("custom_fields").getString(""));
    assertEquals(40.2, sent.getJSONObject("location").getDouble("latitude"), 0);

    assertEquals(List.of("No license is set"), call("getLocationData", "", "user-1", "caller-7", "login").await().value);
    locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
    locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    assertEquals(List.of("Location services are disabled"),
        call("getLocationData", "license", "user-1", "caller-7", "login").await().value);
  }

  @Test
  public void cancelWhileWaitingForALocationTellsTheServiceTheMappedReason() throws Exception {
    JsDriver.Call request = call("getLocationData", "license", null, "caller-7", "login");
    call("cancelGeolocation", "APP_ENTERS_BACKGROUND", "app hidden");

    assertEquals(List.of("The geolocation request was cancelled"), request.await().value);
    assertEquals("/geolocation/cancel", geolocation.received.get(0).path);
    JSONObject sent = new JSONObject(geolocation.received.get(0).text());
    assertEquals("APP_ENTER_BACKGROUND", sent.getString("reason"));
    assertEquals("app hidden", sent.getString("notes"));
  }
}
