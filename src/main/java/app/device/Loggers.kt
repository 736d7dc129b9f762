package app.device

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/** A destination of the SDK's log; JournalLogger hands every entry to each registered one. */
interface LogJournal {
    fun v(throwable: Throwable?)
    fun v(message: String?, vararg args: Any?)
    fun d(throwable: Throwable?)
    fun d(message: String?, vararg args: Any?)
    fun i(throwable: Throwable?)
    fun i(message: String?, vararg args: Any?)
    fun w(throwable: Throwable?)
    fun w(message: String?, vararg args: Any?)
    fun e(throwable: Throwable?)
    fun e(message: String?, vararg args: Any?)
    fun wtf(throwable: Throwable?)
    fun wtf(message: String?, vararg args: Any?)
    fun trace()
    fun log(priority: Int, tag: String?, message: String?, vararg args: Any?)
    fun log(priority: Int, message: String?, vararg args: Any?)
    fun log(priority: Int, throwable: Throwable?)
}

/** The registered journals: the list RegistryHolder2 holds. */
object JournalRegistry {
    fun getJournals(): MutableList<LogJournal> = RegistryHolder2.registry
}

/** The SDK's other names for its log, RegistryHolder2. */
typealias DefaultLogger = RegistryHolder2
typealias SdkLogger = RegistryHolder2
typealias Logger = RegistryHolder2
typealias DeviceLog = RegistryHolder2
typealias InternalLogger = RegistryHolder2
typealias ErrorReporter = RegistryHolder2
typealias ExceptionLogger = RegistryHolder2
typealias LOG = RegistryHolder2
typealias ModelTracker = RegistryHolder2
typealias Log = RegistryHolder2
internal val registryItem: RegistryHolder2.Log2 get() = RegistryHolder2

/** The stored state under the name its readers give it. */
typealias AppLogger = ConfigStore2

/** Logs the errors that no coroutine of the SDK's scope handled. */
internal class UnhandledExceptionLogger(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        JournalLogger.logErrorWithCause("Unhandled error in the SDK", exception)
    }
}
