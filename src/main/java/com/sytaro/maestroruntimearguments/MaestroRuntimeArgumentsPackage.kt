/*
 * Registers the module with React Native: getModule creates it only for the matching name, and the
 * info provider describes it under that same name.
 */
package com.sytaro.maestroruntimearguments

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class MaestroRuntimeArgumentsPackage : BaseReactPackage() {
  override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? =
    if (name == MaestroRuntimeArgumentsModule.NAME) {
      MaestroRuntimeArgumentsModule(reactContext)
    } else {
      null
    }

  /**
   * Of the five flags only the last is true, and that final position of ReactModuleInfo marks a
   * TurboModule.
   */
  override fun getReactModuleInfoProvider() = ReactModuleInfoProvider {
    mapOf(
      MaestroRuntimeArgumentsModule.NAME to
        ReactModuleInfo(
          MaestroRuntimeArgumentsModule.NAME,
          MaestroRuntimeArgumentsModule::class.java.name,
          false,
          false,
          false,
          false,
          true
        )
    )
  }
}
