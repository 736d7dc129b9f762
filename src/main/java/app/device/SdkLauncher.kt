/*
 * Offers entry points that start the SDK, either reporting through a callback or as a suspend
 * call, and gives access to the InMobileApi instance.
 */
package app.device

import android.content.Context
import com.belnevio.InMobileCallback
import com.belnevio.InMobileConfig

class SdkLauncher private constructor() {

    companion object {
        // Does no work.
        @JvmStatic
        fun warmUp() {
        }

        /** Starts the SDK with the context and the configuration (MMEController). */
        suspend fun startWithCallback(context: Context, instanceId: String? = null, config: InMobileConfig? = null): String =
            InMobileApi.startSuspend(context, instanceId, config)
    }

    /**
     * Returns the value held by the holder from getInstanceLazy.
     */
    fun getSingleton(): InMobileApi = InMobileApi.getInstanceLazy().value

    /**
     * Starts with no instance id and no configuration.
     */
    fun startDefault(
        context: Context,
        callback: InMobileCallback<String>
    ) = start(context, null, null, callback)

    /**
     * Starts with the given id and no configuration.
     */
    fun startWithId(
        context: Context,
        instanceId: String?,
        callback: InMobileCallback<String>
    ) = start(context, instanceId, null, callback)

    fun start(
        context: Context,
        instanceId: String? = null,
        config: InMobileConfig? = null,
        callback: InMobileCallback<String>
    ) {
        // Core setup with the context happens before the init task is handed to SdkCalls, so the
        // task runs after it.
        SdkCore.ensureInit(context)
        // The callback receives the task's String result; this path passes code 5002, the suspend
        // path 5001.
        SdkCalls.runWithCallback(5002, callback, block = CallbackInitTask(context, instanceId, config, null))
    }

    /**
     * Unlike start, this path does not call SdkCore.ensureInit itself.
     */
    suspend fun startSuspend(
        context: Context,
        instanceId: String? = null,
        config: InMobileConfig? = null
    ) = SdkCalls.runSuspend(5001, SuspendInitTask(context, config, instanceId, null))
}
