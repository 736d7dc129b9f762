/*
 * Wraps a list of MLScoringResults for a custom serializer. The companion holds the serializer for
 * the results list and writes the list as element 0.
 */
package com.belnevio

import app.device.MLScoringSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Suppress("DEPRECATION")
@Serializable(with = MLScoringSerializer::class)
data class MLScoring(
    val results: List<MLScoringResults>
) {
    @Suppress("UNUSED_PARAMETER")
    internal constructor(seen: Int, results: List<MLScoringResults>?, marker: Any?) :
        this(results ?: throw kotlinx.serialization.MissingFieldException("results", "com.belnevio.MLScoring"))

    companion object {
        // Built once, and index 0 matches the element index that results is written at.
        private val childSerializers: Array<KSerializer<List<MLScoringResults>>> = arrayOf(ListSerializer(MLScoringResults.serializer()))

        fun `access$get$childSerializers$cp`(): Array<KSerializer<List<MLScoringResults>>> = childSerializers

        fun `write$Self`(self: MLScoring, output: CompositeEncoder, desc: SerialDescriptor) =
            output.encodeSerializableElement(desc, 0, childSerializers[0], self.results)
    }
}
