/*
 * Supplies the CustomerMessages serializer through dispatch. It returns CustomerMessagesSerializer
 * only when the code's remainder against the DispatchKeys-derived divisor is 1, and null
 * otherwise.
 */
package app.device

import kotlinx.serialization.KSerializer

class SerializerHolder private constructor() {
    fun serializer(): KSerializer<CustomerMessages> {
        return dispatch(0x000263ef) as KSerializer<CustomerMessages>
    }

    private fun dispatch(i: Int, vararg os: Any?): Any? {
        if (i % (DispatchKeys.getKey() xor 0x316c1988) != 1) return null
        return CustomerMessagesSerializer
    }

    fun invokeByCode(i: Int, vararg os: Any?): Any? {
        return dispatch(i, *os)
    }
}
