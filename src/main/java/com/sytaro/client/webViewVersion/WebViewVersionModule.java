package com.sytaro.client.webViewVersion;

import android.content.pm.PackageInfo;

import androidx.webkit.WebViewCompat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

/** Tells JS which WebView the system provides: its package name and version. */
public class WebViewVersionModule extends ReactContextBaseJavaModule {

  public WebViewVersionModule(ReactApplicationContext context) {
    super(context);
  }

  @Override
  public String getName() {
    return "WebViewVersion";
  }

  @ReactMethod
  public void getWebViewVersion(Promise promise) {
    PackageInfo webView = WebViewCompat.getCurrentWebViewPackage(getReactApplicationContext());
    if (webView == null) {
      promise.reject("NO_WEBVIEW", "No WebView package is installed");
      return;
    }
    WritableMap result = Arguments.createMap();
    result.putString("packageName", webView.packageName);
    result.putString("versionName", webView.versionName);
    result.putDouble("versionCode", webView.getLongVersionCode());
    promise.resolve(result);
  }
}
