package com.sytaro.maestroruntimearguments;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.facebook.react.PackageList;

import jsdriver.JsDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MaestroRuntimeArgumentsModuleTest {
  private final JsDriver js = new JsDriver(RuntimeEnvironment.getApplication(), new PackageList(null).getPackages());

  private Object call(String method) {
    return js.call("MaestroRuntimeArguments", method).await().value;
  }

  @Test
  public void maestroLaunchHandsOnlyMaestroExtras() {
    MaestroRuntimeArgumentsStore.setLaunchIntent(new Intent()
        .putExtra("isMaestro", true).putExtra("maestroUser", "ann").putExtra("maestroCount", 3)
        .putExtra("other", "x"));

    assertEquals(true, call("getIsMaestro"));
    assertEquals(Map.of("maestroUser", "ann", "maestroCount", 3.0), call("getArguments"));
  }

  @Test
  public void stringFalseFlagHandsNothing() {
    MaestroRuntimeArgumentsStore.setLaunchIntent(new Intent()
        .putExtra("isMaestro", "false").putExtra("maestroUser", "ann"));

    assertEquals(false, call("getIsMaestro"));
    assertEquals(Map.of(), call("getArguments"));
  }
}
