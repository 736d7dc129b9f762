package com.facebook.react;

import com.sytaro.maestroruntimearguments.MaestroRuntimeArgumentsPackage;

import java.util.ArrayList;
import java.util.Arrays;

/** The autolinking output: the packages of the app's native dependencies, which the app adds its own to. */
public class PackageList {
  public PackageList(ReactNativeHost reactNativeHost) {}

  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>(Arrays.<ReactPackage>asList(new MaestroRuntimeArgumentsPackage()));
  }
}
