package app.device

import com.belnevio.sse.models.CustomerMessageData
import kotlin.jvm.internal.DefaultConstructorMarker
import kotlinx.serialization.KSerializer

class CustomerMessageDataSerializerProvider private constructor() {
    constructor(marker: DefaultConstructorMarker?) : this()

    /**
     * Returns the CustomerMessageSerializer object, the same instance on every call.
     */
    fun getCustomerMessageDataSerializer(): KSerializer<CustomerMessageData> {
        return CustomerMessageSerializer
    }
}
