/*
 * Keeps a launch intent, visible across threads, that the module falls back to.
 */
package com.sytaro.maestroruntimearguments

import android.content.Intent

object MaestroRuntimeArgumentsStore {
  @JvmStatic
  @Volatile
  var launchIntent: Intent? = null
}
