/*
 * Holds an aggregate log entry: a JSON payload, an optional transaction id, check time and id, the
 * SDK version, the log collection time and optional risk results. It is serialized under the name
 * "aggregate_log" by AggregateLogSerializer2. The companion writeSelf writes the seven properties
 * as elements 0 to 6 in declaration order, which must agree with that serializer's descriptor.
 */
package app.device

import com.belnevio.MLScoringLog
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer

@Serializable(with = AggregateLogSerializer2::class)
@SerialName("aggregate_log")
data class LogsApplicationObject(
    val data: JsonObject,
    val transactionId: String?,
    val checkedAt: String?,
    val sdkVersion: String,
    val iaId3: String?,
    val logCollectionTime: Float,
    val mobileRiskResults: MLScoringLog?,
) : ReplayChecker {
    companion object {
        fun writeSelf(self: LogsApplicationObject, output: CompositeEncoder, desc: SerialDescriptor) {
            // Only entry 6 of this array is used, to get the serializer for the MLScoringLog
            // element.
            val children = AggregateLogSerializer2.childSerializers()
            output.encodeSerializableElement(desc, 0, JsonObject.serializer(), self.data)
            output.encodeNullableSerializableElement(desc, 1, String.serializer(), self.transactionId)
            output.encodeNullableSerializableElement(desc, 2, String.serializer(), self.checkedAt)
            // sdkVersion is non-null, so it is written as a plain string element instead of a
            // nullable one.
            output.encodeStringElement(desc, 3, self.sdkVersion)
            output.encodeNullableSerializableElement(desc, 4, String.serializer(), self.iaId3)
            output.encodeFloatElement(desc, 5, self.logCollectionTime)
            // The cast is unchecked, so children[6] must be the serializer that matches element 6.
            @Suppress("UNCHECKED_CAST")
            output.encodeSerializableElement(desc, 6, children[6] as KSerializer<MLScoringLog?>, self.mobileRiskResults)
        }
    }
}

typealias AggregateLog = LogsApplicationObject
typealias AggregateRecordSerializer = AggregateLogSerializer2
