/*
 * Maps ModelUpdate to and from a four-element structure: two required strings, a nullable string
 * and a GroupDeltas value. Deserialization records each decoded element in a bit mask and hands
 * the mask and the values to the ModelUpdate constructor. Serialization opens the structure, lets
 * ModelUpdate.writeSelf write the fields, then closes it.
 */
package app.device

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Serializer for the ResponseDelta.Data model.
 */
@OptIn(InternalSerializationApi::class)
object ResponseDeltaDataSerializer : GeneratedSerializer<ModelUpdate> {
   /**
    * All four elements are added as non-optional, and the order of addElement fixes their indices
    * 0 to 3.
    */
   override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.belnevio.sse.models.ResponseDelta.Data", this, 4).apply {
        addElement("previousVersion", false)
        addElement("currentVersion", false)
        addElement("type", false)
        addElement("groupDeltas", false)
    }
  /**
   * The array index matches the element index; only element 2 is nullable.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(), String.serializer().nullable, GroupDeltasSerializer)
  
  override fun deserialize(decoder: Decoder): ModelUpdate {
    val descriptor = descriptor
    // Bit i is set once element i is read: all four give 0b1111 = 15, while only elements 0 and 1
    // give 3.
    var bitMask0 = 0
    var local0: String? = null
    var local1: String? = null
    var local2: String? = null
    var local3: GroupDeltas? = null
    
    var input: CompositeDecoder = decoder.beginStructure(descriptor)
    // In sequential mode the format supplies every element in descriptor order, so each one is
    // read exactly once without asking for an index.
    if (input.decodeSequentially()) {
      local0 = input.decodeStringElement(descriptor, 0)
      bitMask0 = bitMask0 or (1 shl 0)
      val local4 = input.decodeStringElement(descriptor, 1)
      bitMask0 = bitMask0 or (1 shl 1)
      local1 = local4
      // local2 is still null here, so no earlier value is passed as the previous value.
      val local5 = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), local2)
      bitMask0 = bitMask0 or (1 shl 2)
      local2 = local5
      val local6 = input.decodeSerializableElement(descriptor, 3, GroupDeltasSerializer, local3)
      bitMask0 = bitMask0 or (1 shl 3)
      local3 = local6
    }
    else {
      
      // In indexed mode elements may come in any order or be missing; the loop runs until
      // DECODE_DONE, and a repeated index overwrites the earlier value.
      while (true) {
        val index = input.decodeElementIndex(descriptor)
        if (index == CompositeDecoder.DECODE_DONE) {
          break
        }
        // An index outside 0 to 3 throws UnknownFieldException.
        when (index) {
          0 -> {
            local0 = input.decodeStringElement(descriptor, 0)
            bitMask0 = bitMask0 or (1 shl 0)
          }
          1 -> {
            val local7 = input.decodeStringElement(descriptor, 1)
            bitMask0 = bitMask0 or (1 shl 1)
            local1 = local7
          }
          2 -> {
            val local8 = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), local2)
            bitMask0 = bitMask0 or (1 shl 2)
            local2 = local8
          }
          3 -> {
            val local9 = input.decodeSerializableElement(descriptor, 3, GroupDeltasSerializer, local3)
            bitMask0 = bitMask0 or (1 shl 3)
            local3 = local9
          }
          else -> throw UnknownFieldException(index)
        }
      }
    }
    
    // endStructure is called only after every element has been read, so the decoder can finish the
    // structure.
    input.endStructure(descriptor)
    
    // The seen-fields mask lets the model report missing required fields.
    return ModelUpdate(bitMask0, local0, local1, local2, local3, null)
    }
  
  override fun serialize(encoder: Encoder, value: ModelUpdate) {
    val descriptor = descriptor
    val output = encoder.beginStructure(descriptor)
    // writeSelf writes the fields between beginStructure and endStructure, so it must not be
    // called outside that pair.
    ModelUpdate.writeSelf(value, output, descriptor)
    output.endStructure(descriptor)
  }
}
