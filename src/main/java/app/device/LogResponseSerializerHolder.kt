package app.device

import kotlin.jvm.internal.DefaultConstructorMarker
import kotlinx.serialization.KSerializer

class LogResponseSerializerHolder private constructor() {
    constructor(marker: DefaultConstructorMarker?) : this()

    /**
     * Returns the LogResponseSerializer object, the same instance on every call.
     */
    fun getSerializer(): KSerializer<LogResponse> {
        return LogResponseSerializer
    }
}
