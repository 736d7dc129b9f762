/*
 * Exposes launch arguments to React Native JavaScript, but only when the launch intent carries an
 * isMaestro extra set to Boolean true or the string "true". Both public methods resolve the intent
 * the same way: the current activity's intent first, then the one kept in
 * MaestroRuntimeArgumentsStore, so that intent must be stored before any activity exists.
 * getArguments then copies the extras whose keys start with "maestro", converting each by its
 * type.
 */
package com.sytaro.maestroruntimearguments

import android.content.Intent
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.module.annotations.ReactModule

// A custom native module that reads the intent launch arguments and 
// determines if the "isMaestro" argument is set to true.
@ReactModule(name = MaestroRuntimeArgumentsModule.NAME)
class MaestroRuntimeArgumentsModule(reactContext: ReactApplicationContext) :
  NativeMaestroRuntimeArgumentsSpec(reactContext) {
  override fun getName(): String {
    return NAME
  }

  override fun getIsMaestro(): Boolean {
    return readMaestroFlag(getLaunchIntent())
  }

  override fun getArguments(): WritableMap {
    val result = Arguments.createMap()
    val launchIntent = getLaunchIntent()

    if (!readMaestroFlag(launchIntent)) {
      return result
    }

    // Returns an empty map when the intent has no extras bundle.
    val extras = launchIntent?.extras ?: return result
    for (key in extras.keySet()) {
      if (!key.startsWith(MAESTRO_RUNTIME_ARGUMENT_PREFIX)) {
        continue
      }
      // Int is matched before Number so integers stay integers; a Long 5 falls through to Number
      // and becomes 5.0, and other types are dropped.
      when (val value = extras.get(key)) {
        is String -> result.putString(key, value)
        is Boolean -> result.putBoolean(key, value)
        is Int -> result.putInt(key, value)
        is Number -> result.putDouble(key, value.toDouble())
        else -> Unit
      }
    }

    return result
  }

  private fun getLaunchIntent(): Intent? {
    val currentActivityIntent = reactApplicationContext.currentActivity?.intent
    if (currentActivityIntent != null) {
      return currentActivityIntent
    }

    return MaestroRuntimeArgumentsStore.launchIntent
  }

  private fun readMaestroFlag(intent: Intent?): Boolean {
    val extras = intent?.extras ?: return false
    return when (val rawValue = extras.get(MAESTRO_FLAG_ARGUMENT)) {
      is Boolean -> rawValue
      is String -> rawValue == "true"
      else -> false
    }
  }

  companion object {
    const val NAME = "MaestroRuntimeArguments"
    private const val MAESTRO_FLAG_ARGUMENT = "isMaestro"
    private const val MAESTRO_RUNTIME_ARGUMENT_PREFIX = "maestro"
  }
}
