/*
 * Hands out the CustomerMessage serializer through a private routing step keyed by integer
 * remainders.
 */
package app.device

import com.belnevio.sse.models.CustomerMessage
import kotlinx.serialization.KSerializer

class CustomerMessageSerializerProvider private constructor()  {
    val serializer
        get() = route(174061) as KSerializer<CustomerMessage>
    /**
     * Yields CustomerMessageSerializer2 only when the key leaves remainder 1 against the
     * seed-derived divisor, and null for any other key.
     */
    private fun route(xref: Int, vararg args: Any?): Any? = if (xref % (DispatchSeed.value() xor 0x316C1988) == 1) CustomerMessageSerializer2 else null

    fun dispatch(xref: Int, vararg args: Any?): Any? = route(xref, *args)
}
