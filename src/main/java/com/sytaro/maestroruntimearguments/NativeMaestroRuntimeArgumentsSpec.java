package com.sytaro.maestroruntimearguments;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

/** The codegen base of the MaestroRuntimeArguments TurboModule: its name and its two synchronous methods. */
public abstract class NativeMaestroRuntimeArgumentsSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "MaestroRuntimeArguments";

  public NativeMaestroRuntimeArgumentsSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public @Nonnull String getName() {
    return NAME;
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean getIsMaestro();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract WritableMap getArguments();
}
