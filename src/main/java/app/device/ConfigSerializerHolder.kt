package app.device

import kotlinx.serialization.KSerializer

object ConfigSerializerHolder {
    // Picks the branch from the remainder of the call id against the runtime key.
    private fun dispatch(type: Int, vararg params: Any?): Any? = when (type % (DispatchKeys.key xor 0x316C1988)) {
        1 -> ErrorResponseDataSerializer
        else -> null
    }

    /**
     * Throws if dispatch falls to the else branch, since null cannot be cast to KSerializer.
     */
    @Suppress("UNCHECKED_CAST")
    fun getSerializer(): KSerializer<TypeData> = dispatch(1) as KSerializer<TypeData>
}
