/*
 * Serializes DeltaRequest as a one-element structure named request_delta whose data element is
 * VersionedData handled by DeltaDataSerializer. Writing delegates to DeltaRequest.write; reading
 * gathers the field and a presence mask for the constructor.
 */
package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

public object DeltaRequestSerializers : GeneratedSerializer<DeltaRequest> {
  /**
   * The false flag marks data as a required element.
   */
  public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("request_delta", this, 1).apply {
      addElement("data", false)
  }

  public override fun serialize(encoder: Encoder, `value`: DeltaRequest) {
      val compositeOutput: CompositeEncoder = encoder.beginStructure(descriptor)
      DeltaRequest.write(`value`, compositeOutput, descriptor)
      compositeOutput.endStructure(descriptor)
  }

  public override fun deserialize(decoder: Decoder): DeltaRequest {
      // Bit 0 is set once data has been read.
      var seen0: Int = 0
      var field0: VersionedData? = null
      val local1: CompositeDecoder = decoder.beginStructure(descriptor)
      // In sequential mode the decoder supplies elements in order, so the single field is read
      // once without an index lookup.
      if (local1.decodeSequentially()) {
          field0 = local1.decodeSerializableElement(descriptor, 0, DeltaDataSerializer, field0)
          seen0 = seen0 or 0b1
      } else {
          var readField1: Boolean = true
          while (readField1) {
              val i: Int = local1.decodeElementIndex(descriptor)
              // An index of -1 ends the loop, and any index other than 0 throws
              // UnknownFieldException.
              when (i) {
                  -1 -> readField1 = false
                  0 -> {
                      field0 = local1.decodeSerializableElement(descriptor, 0, DeltaDataSerializer, field0)
                      seen0 = seen0 or 0b1
                  }
                  else -> throw UnknownFieldException(i)
              }
          }
      }
      local1.endStructure(descriptor)
      // If data never arrived, field0 is null and seen0 is 0 when both reach the constructor.
      return DeltaRequest(seen0, field0, null)
  }

  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(DeltaDataSerializer)
}
