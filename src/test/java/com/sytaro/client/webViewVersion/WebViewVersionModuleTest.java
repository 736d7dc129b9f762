package com.sytaro.client.webViewVersion;

import static org.junit.Assert.assertEquals;

import android.content.pm.PackageInfo;

import com.facebook.react.ReactPackage;

import jsdriver.JsDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebViewVersionModuleTest {
  private final JsDriver js =
      new JsDriver(RuntimeEnvironment.getApplication(), List.<ReactPackage>of(new WebViewVersionPackage()));

  @Test
  public void resolvesTheInstalledWebViewOrRejectsWithoutOne() {
    JsDriver.Call none = js.call("WebViewVersion", "getWebViewVersion").await();
    assertEquals("NO_WEBVIEW", ((Map<?, ?>) none.value).get("code"));

    PackageInfo webView = new PackageInfo();
    webView.packageName = "com.google.android.webview";
    webView.versionName = "120.0.6099.193";
    ShadowWebView.setCurrentWebViewPackage(webView);
    Map<?, ?> version = (Map<?, ?>) js.call("WebViewVersion", "getWebViewVersion").await().value;
    assertEquals("com.google.android.webview", version.get("packageName"));
    assertEquals("120.0.6099.193", version.get("versionName"));
  }
}
