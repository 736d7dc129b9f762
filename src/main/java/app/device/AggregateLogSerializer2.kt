/*
 * Converts AggregateLog values to and from a seven-element structure named aggregate_log with
 * kotlinx.serialization. The descriptor fixes element names and order, and childSerializers gives
 * the serializer for each index. Decoding reads elements into locals, either in fixed order or by
 * index, and sets one bit per element read so a final check can report absent names. Encoding
 * delegates to AggregateLog.writeSelf between beginStructure and endStructure.
 */
package app.device

import com.belnevio.MLScoringLog
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.json.JsonObject

@OptIn(InternalSerializationApi::class)
object AggregateLogSerializer2 : GeneratedSerializer<AggregateLog> {
  /**
   * Indices 0 to 6 follow the addElement order, and the decode branches, the bit mask and
   * childSerializers all depend on that order, so a reorder here must be matched there.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("aggregate_log", this, 7).apply {
        addElement("data", false)
        addElement("transaction_id", false)
        addElement("checked_at", false)
        addElement("sdk_version", false)
        addElement("ia_id_3", false)
        addElement("log_collection_time_seconds", false)
        addElement("mobile_risk_model_result", false)
      }

  /**
   * One serializer per index; the nullable wrappers at 1, 2, 4 and 6 match the nullable fields,
   * while data, sdk_version and log_collection_time_seconds are non-null.
   */
  override fun childSerializers(): Array<KSerializer<*>> =
      arrayOf(
          JsonObject.serializer(),
          String.serializer().nullable,
          String.serializer().nullable,
          String.serializer(),
          String.serializer().nullable,
          Float.serializer(),
          MLScoringLog.serializer().nullable)

  fun deserializeAggregateLog(decoder: Decoder): AggregateLog {
    val descriptor = this.descriptor
    var data: JsonObject? = null
    var transactionId: String? = null
    var checkedAt: String? = null
    var sdkVersion: String? = null
    var iaId3: String? = null
    var logCollectionTimeSeconds: Float = 0.0f
    var mobileRiskResult: MLScoringLog? = null
    val compositeDecoder = decoder.beginStructure(descriptor)
    // When the format promises sequential decoding, all seven elements are read in index order and
    // the mask is taken as 127, bits 0 through 6.
    val set =
        if (compositeDecoder.decodeSequentially()) {
          data =
              compositeDecoder.decodeSerializableElement(
                  descriptor, 0, JsonObject.serializer(), null)
          transactionId =
              compositeDecoder.decodeNullableSerializableElement(
                  descriptor, 1, String.serializer(), null)
          checkedAt =
              compositeDecoder.decodeNullableSerializableElement(
                  descriptor, 2, String.serializer(), null)
          sdkVersion = compositeDecoder.decodeStringElement(descriptor, 3)
          iaId3 =
              compositeDecoder.decodeNullableSerializableElement(
                  descriptor, 4, String.serializer(), null)
          logCollectionTimeSeconds = compositeDecoder.decodeFloatElement(descriptor, 5)
          mobileRiskResult =
              compositeDecoder.decodeNullableSerializableElement(
                  descriptor, 6, MLScoringLog.serializer(), null)
          127
        } else {
          var reading = true
          var seen = 0
          while (reading) {
            // Indices arrive in input order, -1 ends the structure, and an index outside 0 to 6
            // throws UnknownFieldException; passing the current value lets a repeated element
            // build on the earlier one.
            val index = compositeDecoder.decodeElementIndex(descriptor)
            when (index) {
              -1 -> reading = false
              0 ->
                  data =
                      compositeDecoder.decodeSerializableElement(
                          descriptor, 0, JsonObject.serializer(), data)
              1 ->
                  transactionId =
                      compositeDecoder.decodeNullableSerializableElement(
                          descriptor, 1, String.serializer(), transactionId)
              2 ->
                  checkedAt =
                      compositeDecoder.decodeNullableSerializableElement(
                          descriptor, 2, String.serializer(), checkedAt)
              3 -> sdkVersion = compositeDecoder.decodeStringElement(descriptor, 3)
              4 ->
                  iaId3 =
                      compositeDecoder.decodeNullableSerializableElement(
                          descriptor, 4, String.serializer(), iaId3)
              5 -> logCollectionTimeSeconds = compositeDecoder.decodeFloatElement(descriptor, 5)
              6 ->
                  mobileRiskResult =
                      compositeDecoder.decodeNullableSerializableElement(
                          descriptor, 6, MLScoringLog.serializer(), mobileRiskResult)
              else -> throw UnknownFieldException(index)
            }
            // Marks the element as seen; for example, reading indices 0 and 3 gives 1 or 8, which
            // is 9.
            seen =
                seen or
                    when (index) {
                      -1 -> 0
                      else -> 1 shl index
                    }
          }
          seen
        }
    compositeDecoder.endStructure(descriptor)
    // All seven elements are required
    if (127 != (set and 127)) {
      // Passes the partial mask so the exception can name the absent elements; a mask of 119 lacks
      // bit 3, sdk_version.
      throwMissingFieldException(set, 127, descriptor)
    }
    // The !! on data and sdkVersion cannot fail here because the mask check has already confirmed
    // both bits; logCollectionTimeSeconds is likewise known to be read rather than left at 0.0f.
    return AggregateLog(
        data = data!!,
        transactionId = transactionId,
        checkedAt = checkedAt,
        sdkVersion = sdkVersion!!,
        iaId3 = iaId3,
        logCollectionTime = logCollectionTimeSeconds,
        mobileRiskResults = mobileRiskResult)
  }

  override fun deserialize(decoder: Decoder) = deserializeAggregateLog(decoder)

  /**
   * endStructure must follow writeSelf so the encoder can close the object it opened.
   */
  fun serializeAggregateLog(encoder: Encoder, value: AggregateLog) {
    val descriptor = this.descriptor
    val compositeEncoder = encoder.beginStructure(descriptor)
    AggregateLog.writeSelf(value, compositeEncoder, descriptor)
    compositeEncoder.endStructure(descriptor)
  }

  override fun serialize(encoder: Encoder, value: AggregateLog) = serializeAggregateLog(encoder, value)
}
