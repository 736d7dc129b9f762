/*
 * Base class for holders of an Android system service, which the given context looks up by class
 * on each get call.
 */
package app.device

import android.content.Context
import androidx.core.content.ContextCompat
import kotlin.reflect.KClass

internal sealed class SystemServiceProvider<T : Any>(
    private val appContext: Context,
    private val serviceClass: KClass<T>,
) : ValueHolder<T> {
    private val serviceInfo: NamedDescriptor = NamedDescriptor.forClass(serviceClass)

    /**
     * If the lookup returns null, this fails with an IllegalStateException that names the service
     * class, rather than returning null.
     */
    override fun get(): T {
        return ContextCompat.getSystemService(appContext, serviceClass.java)
            ?: error("Service unavailable: ${serviceClass.qualifiedName}")
    }

    open val availabilityFilter: NamedDescriptor get() = serviceInfo

    override val namedDescriptor: NamedDescriptor get() = availabilityFilter
}
