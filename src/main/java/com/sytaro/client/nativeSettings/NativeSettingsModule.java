/*
 * Exposes a private SharedPreferences store to JavaScript: getConstants copies every stored entry
 * into the module's constants map, and set and remove edit the store through apply.
 */
package com.sytaro.client.nativeSettings;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;
import java.util.Map;

public class NativeSettingsModule extends ReactContextBaseJavaModule {
  private static final String PREFS_NAME = "NativeSettings";
  private final SharedPreferences prefs;

  public NativeSettingsModule(ReactApplicationContext context) {
    super(context);
    prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
  }

  @Override
  public String getName() {
    return "NativeSettings";
  }

  @Override
  public Map<String, Object> getConstants() {
    HashMap<String, Object> constants = new HashMap<>();
    // The map is a snapshot taken when getConstants runs; later set or remove calls do not change
    // it.
    for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
      constants.put(entry.getKey(), entry.getValue());
    }
    return constants;
  }

  @ReactMethod
  public void set(String key, String value) {
    SharedPreferences.Editor editor = prefs.edit();
    // A null value deletes the key instead of storing null, so set(key, null) behaves like
    // remove(key).
    if (value == null) {
      editor.remove(key);
    } else {
      editor.putString(key, value);
    }
    editor.apply();
  }

  @ReactMethod
  public void remove(String key) {
    prefs.edit().remove(key).apply();
  }
}
