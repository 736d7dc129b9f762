/*
 * Holds a log entry made of a type string and an MLScoring payload, encoded and decoded through
 * MLScoringLogSerializer. The internal constructor turns nullable decoded values into the required
 * fields, and write$Self writes both fields by descriptor index.
 */
package com.belnevio

import app.device.MLScoringLogSerializer
import app.device.orMissing
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable(with = MLScoringLogSerializer::class)
data class MLScoringLog(
    val type: String,
    val data: MLScoring
) {
    /**
     * Each nullable value goes through orMissing with its serial name and the serializer's
     * descriptor, which yields the non-null value the primary constructor needs.
     */
    @Suppress("UNUSED_PARAMETER")
    internal constructor(seen: Int, type: String?, data: MLScoring?, marker: Any?) : this(
        type.orMissing("type", MLScoringLogSerializer.descriptor),
        data.orMissing("data", MLScoringLogSerializer.descriptor),
    )

    companion object {
        // Indices 0 and 1 must match the element order in the descriptor that is passed in.
        fun `write$Self`(self: MLScoringLog, output: CompositeEncoder, desc: SerialDescriptor) {
            output.encodeStringElement(desc, 0, self.type)
            output.encodeSerializableElement(desc, 1, MLScoring.serializer(), self.data)
        }
    }
}
