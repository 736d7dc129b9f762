/*
 * Exposes NameValuePairSerializer through the serializer property, which dispatches a selector and
 * returns that serializer when the remainder is 1; the private constructor keeps outside code from
 * creating instances.
 */
package app.device

import kotlinx.serialization.KSerializer

class SerializerHolder3 private constructor() {
    val serializer: KSerializer<NameValuePair>
        get() = dispatch(189533) as KSerializer<NameValuePair>

    private fun dispatch(i: Int, vararg os: Any?): Any? {
        val i2 = i % (DispatchKeys.getKey() xor 0x316c1988)
        return when (i2) {
            1 -> NameValuePairSerializer
            else -> null
        }
    }

    fun dispatchEntry(i: Int, vararg os: Any?): Any? = dispatch(i, *os)
}
