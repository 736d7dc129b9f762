package device

import app.device.SdkCore
import kotlin.reflect.KClass

/** Looks services up in the SDK's own container (SdkCore), which a context must have started. */
internal object ServiceRegistry {
    val instance: ServiceRegistry get() = this

    /** Resolved on first use, so it can be declared before the SDK starts. */
    fun <T : Any> inject(kClass: KClass<T>): Lazy<T> = SdkCore.injectLazy(kClass)

    fun <T : Any> get(kClass: KClass<T>): T = SdkCore.get2(kClass)

    fun <T : Any> resolve(kClass: KClass<T>): T = get(kClass)
}
