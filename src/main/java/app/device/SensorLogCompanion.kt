package app.device

import kotlinx.serialization.KSerializer

internal class SensorLogCompanion private constructor() {
    /**
     * Every call returns the same RequestSerializer; no new serializer is built.
     */
    fun serializer(): KSerializer<SigFileRequest> {
        return RequestSerializer
    }
}
