package com.sytaro.client.proveMobileAuth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import com.facebook.react.ReactPackage;

import jsdriver.JsDriver;
import standin.MobileAuthServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetAddress;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MobileAuthModuleTest {
  private final JsDriver js =
      new JsDriver(RuntimeEnvironment.getApplication(), List.<ReactPackage>of(new MobileAuthPackage()));
  private final ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager)
      RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));

  /** Leaves the device one network of the given transport, with the given addresses. */
  private void network(int transport, String... addresses) throws Exception {
    connectivity.clearAllNetworks();
    Network network = ShadowNetwork.newInstance(100);
    connectivity.addNetwork(network, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
    shadowOf(capabilities).addTransportType(transport);
    connectivity.setNetworkCapabilities(network, capabilities);
    LinkProperties properties = new LinkProperties();
    for (String address : addresses) {
      properties.addLinkAddress(new LinkAddress(InetAddress.getByName(address), 24));
    }
    connectivity.setLinkProperties(network, properties);
  }

  private JsDriver.Call call(String method, Object... args) {
    return js.call("MobileAuth", method, args).await();
  }

  @Test
  public void authenticationIsPossibleOnlyWithACellularNetwork() throws Exception {
    network(NetworkCapabilities.TRANSPORT_CELLULAR);
    assertEquals(true, call("isAuthenticationPossible").value);

    network(NetworkCapabilities.TRANSPORT_WIFI, "192.168.1.5");
    assertEquals(Map.of("code", "AUTH_PRE_CHECK_ERROR", "message", "No cellular network"),
        call("isAuthenticationPossible").value);
  }

  @Test
  public void cellularIpIsTheInterfacesRoutableAddress() throws Exception {
    network(NetworkCapabilities.TRANSPORT_CELLULAR, "fe80::1", "10.20.30.40");
    assertEquals("10.20.30.40", call("getCellularIp").value);

    network(NetworkCapabilities.TRANSPORT_CELLULAR, "fe80::1");
    assertEquals(Map.of("code", "CELLULAR_IP_ERROR", "message", "No cellular IP address"),
        call("getCellularIp").value);
  }

  @Test
  public void fingerprintIsTheOneTheServiceIssuesForTheRedirect() throws Exception {
    MobileAuthServer server = new MobileAuthServer();
    String url = server.start();
    js.setting("mobileauth", url);
    network(NetworkCapabilities.TRANSPORT_CELLULAR, "10.20.30.40");
    try {
      assertEquals(server.issued, List.of(call("getVerificationFingerprint", "${mobileauth}").value));

      assertEquals(Map.of("code", "AUTH_VERIFICATION_ERROR", "message", "No value for vfp"),
          call("getVerificationFingerprint", url + "/expired?sid=7").value);
    } finally {
      server.stop();
    }
  }
}
