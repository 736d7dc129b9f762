package app.device

interface RegistryHolder {
    companion object {
        /**
         * Exposes instance as a static field, so Java reads it without a getter.
         */
        @JvmField
        val instance: Registry = Registry
    }
}
