package app.device

interface ValueHolder<T : Any?> {
    val namedDescriptor: NamedDescriptor

    fun get(): T

    /**
     * DEFAULT refers to the TelecomManagerProvider object.
     */
    companion object {
        @JvmField
        val DEFAULT: TelecomManagerProvider = TelecomManagerProvider
    }
}
