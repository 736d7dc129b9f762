package com.sytaro.client.systemBarUtils;

import android.app.Activity;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.sytaro.client.BuildConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Lets JS style and show or hide the status and navigation bars of the current activity. The app draws edge to
 * edge when BuildConfig.IS_EDGE_TO_EDGE_ENABLED is set, so the bars lie over its content.
 */
public class SystemBarUtilsModule extends ReactContextBaseJavaModule {

  public SystemBarUtilsModule(ReactApplicationContext context) {
    super(context);
  }

  @Override
  public String getName() {
    return "SystemBarUtils";
  }

  @Override
  public Map<String, Object> getConstants() {
    HashMap<String, Object> constants = new HashMap<>();
    constants.put("isEdgeToEdgeEnabled", BuildConfig.IS_EDGE_TO_EDGE_ENABLED);
    return constants;
  }

  /** "dark-content" gives dark icons on light bars, "light-content" light icons on dark bars. */
  @ReactMethod
  public void setBarStyle(String barStyle) {
    boolean lightBars = "dark-content".equals(barStyle);
    onWindow(controller -> {
      controller.setAppearanceLightStatusBars(lightBars);
      controller.setAppearanceLightNavigationBars(lightBars);
    });
  }

  @ReactMethod
  public void setHidden(boolean hidden) {
    onWindow(controller -> {
      if (hidden) {
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(WindowInsetsCompat.Type.systemBars());
      } else {
        controller.show(WindowInsetsCompat.Type.systemBars());
      }
    });
  }

  private interface BarsChange {
    void apply(WindowInsetsControllerCompat controller);
  }

  private void onWindow(BarsChange change) {
    UiThreadUtil.runOnUiThread(() -> {
      Activity activity = getReactApplicationContext().getCurrentActivity();
      if (activity == null) {
        return;
      }
      Window window = activity.getWindow();
      WindowCompat.setDecorFitsSystemWindows(window, !BuildConfig.IS_EDGE_TO_EDGE_ENABLED);
      change.apply(WindowCompat.getInsetsController(window, window.getDecorView()));
    });
  }
}
