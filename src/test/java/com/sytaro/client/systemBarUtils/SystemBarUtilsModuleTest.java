package com.sytaro.client.systemBarUtils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.facebook.react.ReactPackage;

import jsdriver.JsDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SystemBarUtilsModuleTest {
  @Test
  public void barStyleSetsTheIconsOfTheCurrentActivitysBars() {
    JsDriver js =
        new JsDriver(RuntimeEnvironment.getApplication(), List.<ReactPackage>of(new SystemBarUtilsPackage()));
    js.attach(Robolectric.buildActivity(Activity.class).setup().get());
    Window window = js.activity().getWindow();
    WindowInsetsControllerCompat bars = WindowCompat.getInsetsController(window, window.getDecorView());

    js.call("SystemBarUtils", "setBarStyle", "dark-content").await();
    assertTrue(bars.isAppearanceLightStatusBars() && bars.isAppearanceLightNavigationBars());

    js.call("SystemBarUtils", "setBarStyle", "light-content").await();
    assertFalse(bars.isAppearanceLightStatusBars() || bars.isAppearanceLightNavigationBars());
  }
}
