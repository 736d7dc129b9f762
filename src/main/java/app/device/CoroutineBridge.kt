package app.device

import android.content.Context
import com.belnevio.InMobileCallback
import com.belnevio.InMobileException
import com.belnevio.InMobileFailedException
import com.belnevio.MMEWrapperCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Runs the SDK's entry points: each passes its own code, which is kept as a breadcrumb of the
 * call and set as methodCode of the InMobileException that a failure becomes.
 */
internal object CoroutineBridge {
    private var appContext: Context? = null

    /**
     * Starts the SDK's container with the application context and returns that context; a null
     * context is accepted once the SDK has one.
     */
    fun initializeContext(context: Context?): Context {
        context?.let { appContext = it.applicationContext ?: it }
        val ctx = appContext ?: throw InMobileFailedException(
            "The InMobile SDK has not been initialized. An Android Context must be provided to an InMobile entrypoint (MME, MMEController, etc) before attempting this operation."
        )
        SdkCore.initialize(ctx)
        return ctx
    }

    /** Runs the block off the caller's thread, under the breadcrumbs of the entry point. */
    suspend fun <T> withDefaultContext(code: Int, block: suspend CoroutineScope.() -> T): T {
        val breadcrumbs = coroutineContext[BreadcrumbContext] ?: BreadcrumbContext(code.toString())
        @Suppress("UNCHECKED_CAST")
        return withContext(Dispatchers.Default + breadcrumbs) { ScopedBlockRunner(code, block).runBlock(this) as T }
    }

    /** The compiled form of [withDefaultContext], called with the continuation given. */
    @Suppress("UNCHECKED_CAST")
    @JvmName("withDefaultContextCompiled")
    fun <T> withDefaultContext(code: Int, block: (CoroutineScope, Continuation<T>) -> Any?, completion: Continuation<T>): Any? {
        val suspendBlock = block as suspend CoroutineScope.() -> T
        return (suspend { withDefaultContext(code, suspendBlock) }).startCoroutineUninterceptedOrReturn(completion)
    }

    /** Launches the block on the SDK scope; the callback gets its result or error. */
    fun <T> launchWithCallback(code: Int, callback: InMobileCallback<T>, block: suspend CoroutineScope.() -> T) {
        @Suppress("UNCHECKED_CAST")
        val invoker = CallbackInvoker(code, block, callback as InMobileCallback<Any?>)
        SdkCore.scope.launch(BreadcrumbContext(code.toString())) { invoker.runSafely(this) }
    }

    /** Launches the block on the SDK scope; a result that is no map reaches the callback as an empty map. */
    fun launchMmeWrapper(code: Int, callback: MMEWrapperCallback, block: suspend CoroutineScope.() -> Any?) {
        @Suppress("UNCHECKED_CAST")
        val runner = ResultCallbackRunner(code, { block() as? Map<String, Any> ?: emptyMap() }, callback)
        SdkCore.scope.launch(BreadcrumbContext(code.toString())) { runner.runAndNotify(this) }
    }

    /** Runs the block on the calling thread until done; the callback gets its result or error. */
    @Throws(InMobileException::class)
    fun <T> runBlockingIn(code: Int, callback: InMobileCallback<T>, block: suspend CoroutineScope.() -> T) {
        @Suppress("UNCHECKED_CAST")
        val invoker = CallbackInvoker(code, block, callback as InMobileCallback<Any?>)
        runBlocking(BreadcrumbContext(code.toString())) { invoker.runSafely(this) }
    }

    /** Runs the block on the calling thread in the given context and returns its result. */
    fun <T> runBlockingIn(code: Int, context: CoroutineContext?, block: suspend CoroutineScope.() -> T): T =
        runBlocking((context ?: EmptyCoroutineContext).minusKey(Job)) { withDefaultContext(code, block) }

    fun toInMobileException(error: Throwable, methodCode: String?): InMobileException = wrapFailure(error, methodCode)

    /** An InMobileException keeps its own code; anything else becomes one. Both carry the breadcrumbs. */
    fun wrapFailure(error: Throwable, breadcrumbs: String?): InMobileException {
        val exception = error as? InMobileException ?: InMobileException(error.message ?: error.toString(), cause = error)
        if (exception.methodCode == null) exception.methodCode = breadcrumbs
        return exception
    }
}

/** Same as [CoroutineBridge]. */
internal val coroutineBridge: CoroutineBridge get() = CoroutineBridge
internal typealias ContextResolver = CoroutineBridge

internal suspend fun <T> withDefaultContext(code: Int, block: suspend CoroutineScope.() -> T): T =
    CoroutineBridge.withDefaultContext(code, block)

internal fun Throwable.toInMobileException(methodCode: String? = null): InMobileException =
    CoroutineBridge.toInMobileException(this, methodCode)

/** InMobileApi's names for the same calls. */
internal suspend fun <T> runApiCall(code: Int, block: suspend CoroutineScope.() -> T): T =
    CoroutineBridge.withDefaultContext(code, block)

internal fun <T> launchApiCall(code: Int, callback: InMobileCallback<T>, block: suspend CoroutineScope.() -> T) =
    CoroutineBridge.launchWithCallback(code, callback, block)

internal fun <T> blockingApiCall(code: Int, context: CoroutineContext?, block: suspend CoroutineScope.() -> T): T =
    CoroutineBridge.runBlockingIn(code, context, block)
