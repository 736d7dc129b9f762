/*
 * The companion exposes a Registry and the log, and builds holders from a value or an error by
 * delegating to that Registry.
 */
package app.device

sealed interface RegistryHolder {
    companion object {
        @JvmField
        val instance: Registry = Registry

        /** The SDK's log under this holder's name. */
        @JvmField
        val registry: RegistryHolder2.Log2 = RegistryHolder2
        fun log(message: String) = RegistryHolder2.log(message)

        fun ofError(e: Throwable): RegistryHolder = instance.fromThrowable(e)

        fun ofValue(value: Any?): RegistryHolder = instance.fromValue(value)
    }
}
