/*
 * Converts ErrorResponse to and from a one-element structure named error, whose only element,
 * data, is a nullable TypeData handled by ErrorResponseDataSerializer. Decoding reads that element
 * either directly or through an index loop, tracking it as bit 0 of a mask, and checks the bit
 * before building the result. Encoding wraps ErrorResponse.writeSelf in beginStructure and
 * endStructure.
 */
package app.device

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object ErrorResponseSerializer : GeneratedSerializer<ErrorResponse> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("error", this, 1).apply {
                addElement("data", false)
            }

  override fun childSerializers(): Array<KSerializer<*>> =
      arrayOf(ErrorResponseDataSerializer.nullable)

  fun deserializeErrorResponse(decoder: Decoder): ErrorResponse {
    val descriptor = this.descriptor
    var data: TypeData? = null
    val compositeDecoder = decoder.beginStructure(descriptor)
    val set =
        if (compositeDecoder.decodeSequentially()) {
          data =
              compositeDecoder.decodeNullableSerializableElement(
                  descriptor, 0, ErrorResponseDataSerializer, null)
          1
        } else {
          var reading = true
          var seen = 0
          while (reading) {
            // Any index other than 0 or the end marker -1 throws UnknownFieldException; a repeated
            // data element receives the earlier value as its previous one.
            val index = compositeDecoder.decodeElementIndex(descriptor)
            when (index) {
              -1 -> reading = false
              0 ->
                  data =
                      compositeDecoder.decodeNullableSerializableElement(
                          descriptor, 0, ErrorResponseDataSerializer, data)
              else -> throw UnknownFieldException(index)
            }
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
    // "data" is a required element
    if (1 != (set and 1)) {
      throwMissingFieldException(set, 1, descriptor)
    }
    // A present element may still decode to null, so ErrorResponse can receive null data even
    // after the presence check passes.
    return ErrorResponse(data)
  }

  override fun deserialize(decoder: Decoder): ErrorResponse = deserializeErrorResponse(decoder)

  fun serializeErrorResponse(encoder: Encoder, value: ErrorResponse) {
    val descriptor = this.descriptor
    val compositeEncoder = encoder.beginStructure(descriptor)
    ErrorResponse.writeSelf(value, compositeEncoder, descriptor)
    compositeEncoder.endStructure(descriptor)
  }

  override fun serialize(encoder: Encoder, value: ErrorResponse) = serializeErrorResponse(encoder, value)
}
