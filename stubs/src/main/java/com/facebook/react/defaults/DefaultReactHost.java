// Stand-in for react-android's DefaultReactHost: the real one builds React Native's host around the Hermes JS
// runtime and its C++ instance, which cannot run on the JVM. This one hands out the JVM host of the JS-side driver
// (jsdriver.JvmReactHost), made once from the ReactNativeHost's packages, as the real one caches its host.
package com.facebook.react.defaults;

import android.content.Context;

import com.facebook.react.ReactHost;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.runtime.JSRuntimeFactory;

import jsdriver.JvmReactHost;

public final class DefaultReactHost {
  private static JvmReactHost reactHost;

  private DefaultReactHost() {}

  public static synchronized ReactHost getDefaultReactHost(
      Context context, ReactNativeHost reactNativeHost, JSRuntimeFactory jsRuntimeFactory) {
    if (reactHost == null) {
      reactHost = new JvmReactHost(context, reactNativeHost);
    }
    return reactHost;
  }
}
