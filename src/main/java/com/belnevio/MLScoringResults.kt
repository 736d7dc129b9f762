/*
 * Holds one model scoring result (prediction, processing time, model identity, event type and an
 * optional error) and is serialized through MLScoringResultsSerializer. The internal constructor
 * builds it from nullable decoded values, and write$Self writes its seven elements by index.
 */
package com.belnevio

import app.device.MLScoringResultsSerializer
import app.device.orMissing
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.StringSerializer

@Serializable(with = MLScoringResultsSerializer::class)
data class MLScoringResults(
    val timestamp: String,
    val predictionValue: String,
    val processingTime: Int,
    val modelId: Int,
    val modelVersion: String,
    val eventType: String,
    val error: String? = null,
) {
    /**
     * String fields go through orMissing under their serial names, and some of these differ from
     * the property names (timestamp is "occurred_at"). processingTime and modelId arrive as plain
     * Int, and error stays nullable.
     */
    @Suppress("UNUSED_PARAMETER")
    internal constructor(
        seen: Int, timestamp: String?, predictionValue: String?, processingTime: Int, modelId: Int, modelVersion: String?,
        eventType: String?, error: String?, marker: Any?,
    ) : this(
        timestamp.orMissing("occurred_at", MLScoringResultsSerializer.descriptor),
        predictionValue.orMissing("prediction_value", MLScoringResultsSerializer.descriptor),
        processingTime, modelId,
        modelVersion.orMissing("model_version", MLScoringResultsSerializer.descriptor),
        eventType.orMissing("event_type", MLScoringResultsSerializer.descriptor),
        error,
    )

    companion object {
        fun `write$Self`(self: MLScoringResults, output: CompositeEncoder, desc: SerialDescriptor) {
            output.encodeStringElement(desc, 0, self.timestamp)
            output.encodeStringElement(desc, 1, self.predictionValue)
            output.encodeIntElement(desc, 2, self.processingTime)
            output.encodeIntElement(desc, 3, self.modelId)
            output.encodeStringElement(desc, 4, self.modelVersion)
            output.encodeStringElement(desc, 5, self.eventType)
            // error is written only if the format asks for default values or error is non-null, so
            // a null error is left out under default settings.
            if (output.shouldEncodeElementDefault(desc, 6) || self.error != null) {
                output.encodeNullableSerializableElement(desc, 6, StringSerializer, self.error)
            }
        }
    }
}
