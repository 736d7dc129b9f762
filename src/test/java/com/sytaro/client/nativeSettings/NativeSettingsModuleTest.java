package com.sytaro.client.nativeSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.facebook.react.ReactPackage;

import jsdriver.JsDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NativeSettingsModuleTest {
  private final JsDriver js =
      new JsDriver(RuntimeEnvironment.getApplication(), List.<ReactPackage>of(new NativeSettingsPackage()));

  private Map<?, ?> constants() {
    return (Map<?, ?>) js.call("NativeSettings", "getConstants").await().value;
  }

  @Test
  public void setIsHandedToJsAndNullOrRemoveDeletes() {
    js.call("NativeSettings", "set", "theme", "dark").await();
    js.call("NativeSettings", "set", "font", "large").await();
    assertEquals("dark", constants().get("theme"));

    js.call("NativeSettings", "set", "theme", null).await();
    js.call("NativeSettings", "remove", "font").await();
    assertFalse(constants().containsKey("theme"));
    assertFalse(constants().containsKey("font"));
  }
}
