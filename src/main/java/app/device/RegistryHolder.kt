package app.device

sealed interface RegistryHolder {
    companion object {
        /**
         * Exposes instance as a static field, so Java reads it without a getter.
         */
        @JvmField
        val instance: Registry = Registry

        fun ofError(e: Throwable): RegistryHolder = instance.fromThrowable(e)

        fun ofValue(value: Any?): RegistryHolder = instance.fromValue(value)
    }
}
