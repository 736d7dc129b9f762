package app.device

import kotlinx.serialization.KSerializer

/** Companion holder that supplies the [DeltaRequest] serializer. */
class QeSerializerHolder private constructor() {
    /**
     * Always returns the same DeltaRequestSerializers object, so no new instance is created.
     */
    fun serializer(): KSerializer<DeltaRequest> = DeltaRequestSerializers
}
