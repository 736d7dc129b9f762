package app.device

import kotlin.jvm.internal.DefaultConstructorMarker
import kotlinx.serialization.KSerializer

internal class ResponseSerializerHolder2 private constructor() {
    constructor(marker: DefaultConstructorMarker?) : this()

    /**
     * Returns the ResponseDeltaSerializer object for ResponseDelta, the same instance on every
     * call.
     */
    fun getSerializer(): KSerializer<ResponseDelta> {
        return ResponseDeltaSerializer
    }
}
