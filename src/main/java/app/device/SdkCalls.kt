package app.device

import android.content.Context
import com.belnevio.InMobileCallback
import com.belnevio.InMobileConfig
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** The SDK's container under the names the app.device files use. */
internal typealias ServiceRegistry = device.ServiceRegistry
internal typealias ServiceLocator = device.ServiceRegistry

/** Holds the InMobileApi the container builds. */
internal object SingletonHolder {
    fun getInstance(): InMobileApi = ServiceRegistry.get(InMobileApi::class)
}

internal object ContextRegistry {
    fun register(context: Context) {
        CoroutineBridge.initializeContext(context)
    }
}

/** SdkLauncher's names for [CoroutineBridge]'s calls. */
internal object SdkCalls {
    fun <T> runWithCallback(code: Int, callback: InMobileCallback<T>, block: suspend CoroutineScope.() -> T) =
        CoroutineBridge.launchWithCallback(code, callback, block)

    suspend fun <T> runSuspend(code: Int, block: suspend CoroutineScope.() -> T): T =
        CoroutineBridge.withDefaultContext(code, block)
}

/**
 * Starts the SDK: its container with the context, then the state with the configuration (or the
 * one the config asset holds). The last argument is the unused continuation slot of the callers.
 */
internal class SuspendInitTask(
    private val context: Context?,
    private val config: InMobileConfig?,
    private val instanceId: String?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String {
        val runner = SetupRunner(CoroutineBridge.initializeContext(context), config, instanceId.orEmpty())
        return coroutineScope { with(runner) { runSetup() } }
    }
}

internal class CallbackInitTask(
    context: Context?,
    instanceId: String?,
    config: InMobileConfig?,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> String {
    private val task = SuspendInitTask(context, config, instanceId, completion)

    override suspend fun invoke(scope: CoroutineScope): String = task(scope)
}

/** InMobileApi under the names its body classes give it. */
typealias DeviceService = InMobileApi
typealias SdkClient = InMobileApi

/** The SDK's scope, which SdkCore holds. */
internal object ScopeProvider {
    fun createScope(): CoroutineScope = SdkCore.scope
}

/** The launcher under the name ConfigLoadLambda gives it. */
@Suppress("ClassName")
internal object sdkLauncher {
    suspend fun startSuspend(application: Context, appId: String?, config: InMobileConfig?): String =
        InMobileApi.startSuspend(application, appId, config)
}
