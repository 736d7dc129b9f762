/*
 * Supplies RegistrationResponseSerializer as the KSerializer for RegistrationResponse.
 * getSerializer passes a fixed key to dispatch, which returns the serializer only when that key's
 * remainder modulo a value derived from DispatchKeys.getKey() is 1, and null otherwise.
 */
package app.device

import kotlin.jvm.internal.DefaultConstructorMarker
import kotlinx.serialization.KSerializer

class SerializerAccess3 private constructor() {
    /**
     * Ignores the marker and delegates to the private constructor, so this overload is the only
     * way to create an instance outside the class.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(marker: DefaultConstructorMarker?) : this()

    private fun dispatch(key: Int, vararg parameters: Any?): Any? {
        when (key % (DispatchKeys.getKey() xor 0x316c1988)) {
            1 -> return RegistrationResponseSerializer
        }
        return null
    }

    @Suppress("UNCHECKED_CAST")
    fun getSerializer(): KSerializer<RegistrationResponse> {
        return dispatch(129579) as KSerializer<RegistrationResponse>
    }

    fun invokeDispatch(key: Int, vararg parameters: Any?): Any? {
        return dispatch(key, *parameters)
    }
}
