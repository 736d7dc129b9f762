package app.device

import kotlin.jvm.internal.DefaultConstructorMarker
import kotlinx.serialization.KSerializer

class MessageSerializerHolder private constructor() {
    constructor(marker: DefaultConstructorMarker?) : this()

    /**
     * Returns the AcknowledgeDataSerializer object for ConfirmationData2, the same instance on
     * every call.
     */
    fun getSerializer(): KSerializer<ConfirmationData2> {
        return AcknowledgeDataSerializer
    }
}
