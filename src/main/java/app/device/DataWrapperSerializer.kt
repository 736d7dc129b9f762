/*
 * Serializes GdisApplicationObject with kotlinx serialization as a structure named gdis that has
 * one required element, data, encoded with AggregateLogSerializer. Writing is delegated to
 * GdisApplicationObject.write inside a begin/end structure pair. Reading builds the object from a
 * presence mask and the decoded data.
 */
package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object DataWrapperSerializer : GeneratedSerializer<GdisApplicationObject> {
  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("gdis", this, 1).apply { addElement("data", isOptional = false) }

  override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> {
    return arrayOf(AggregateLogSerializer)
  }

  override fun serialize(encoder: Encoder, value: GdisApplicationObject) {
    val output = encoder.beginStructure(descriptor)
    GdisApplicationObject.write(value, output, descriptor)
    output.endStructure(descriptor)
  }

  override fun deserialize(decoder: Decoder): GdisApplicationObject {
    val input = decoder.beginStructure(descriptor)
    // Bit mask of the elements that were present in the input
    var seen = 1
    var data: DeviceIdentity2? = null

    // Sequential decoding assumes every element is present and in order, so data is read once and
    // the mask stays 1.
    if (input.decodeSequentially()) {
      data = input.decodeSerializableElement(descriptor, 0, AggregateLogSerializer, null)
    } else {
      seen = 0
      var index = 0

      @Suppress("LoopWithTooManyJumpStatements")
      while (index != CompositeDecoder.DECODE_DONE) {
        val propertyIndex = input.decodeElementIndex(descriptor)
        if (propertyIndex == CompositeDecoder.DECODE_DONE) {
          break
        }

        // Any index other than 0 is rejected. A repeated data element is decoded with the earlier
        // value passed in. The loop ends only through the DECODE_DONE break, because index holds 0
        // after each read.
        if (propertyIndex != 0) {
          throw UnknownFieldException(propertyIndex)
        }

        data = input.decodeSerializableElement(descriptor, 0, AggregateLogSerializer, data)
        seen = 1
        index = propertyIndex
      }
    }

    input.endStructure(descriptor)
    // If data never appears, seen is 0 and data is null, and no error is raised here for the
    // missing element.
    return GdisApplicationObject(seen, data, null)
  }
}
