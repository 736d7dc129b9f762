/*
 * Encodes and decodes an MLScoring value as a structure with one element, results, in the shape
 * kotlinx.serialization uses for generated serializers. Each public member forwards a fixed key to
 * dispatch. The remainder of that key modulo a value derived from DispatchKeys.getKey() selects
 * the branch that holds the descriptor, the child serializers, the decode body or the encode body.
 * Decoding reads element 0 with the first child serializer that MLScoring exposes. Encoding hands
 * the value to MLScoring's write$Self between beginStructure and endStructure.
 */
package app.device

import com.belnevio.MLScoring
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Deprecated(level = DeprecationLevel.WARNING, message = "This synthesized declaration should not be used directly", replaceWith = ReplaceWith(expression = "", imports = []))
public object MLScoringSerializer : GeneratedSerializer<MLScoring> {
  /**
   * The descriptor has exactly one element, index 0, marked not optional. The decode branch
   * records whether it was seen in bitMask0.
   */
  private val serialDescriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.belnevio.MLScoring", this, 1).apply {
    addElement("results", false)
  }

  override val descriptor: SerialDescriptor
    get() = dispatch(116614) as SerialDescriptor

  @Suppress("UNCHECKED_CAST")
  override fun childSerializers(): Array<KSerializer<*>> {
    return dispatch(36931) as Array<KSerializer<*>>
  }

  @Suppress("UNCHECKED_CAST")
  override fun typeParametersSerializers(): Array<KSerializer<*>> {
    return dispatch(57909) as Array<KSerializer<*>>
  }

  override fun deserialize(decoder: Decoder): MLScoring {
    return dispatch(139577, decoder) as MLScoring
  }

  override fun serialize(encoder: Encoder, value: MLScoring) {
    dispatch(148593, encoder, value)
  }

  @Suppress("UNCHECKED_CAST")
  private fun dispatch(key: Int, vararg args: Any?): Any? {
    when (key % (DispatchKeys.getKey() xor 0x316c1988)) {
      1 -> {
        val decoder = args[0] as Decoder
        val serialDesc: SerialDescriptor = descriptor
        val c: CompositeDecoder = decoder.beginStructure(serialDesc)
        var flag: Boolean = true
        var bitMask0: Int = 0
        var results: List<*>? = null
        val serializers = MLScoring.`access$get$childSerializers$cp`()
        // When the format promises elements in declaration order, element 0 is read once directly
        // and its bit is set without asking for indexes.
        if (c.decodeSequentially()) {
          results = c.decodeSerializableElement(serialDesc, 0, serializers[0], null) as List<*>?
          bitMask0 = 1
        } else {
          while (flag) {
            // An index of -1 is CompositeDecoder.DECODE_DONE and ends the loop. Index 0 is
            // results, and any other index throws UnknownFieldException.
            when (val index = c.decodeElementIndex(serialDesc)) {
              -1 -> flag = false
              0 -> {
                bitMask0 = bitMask0.or(1)
                // The earlier value of results is passed as the old value. If the key appears
                // twice, the element serializer receives what was decoded first.
                results = c.decodeSerializableElement(serialDesc, 0, serializers[0], results) as List<*>?
              }
              else -> throw UnknownFieldException(index)
            }
          }
        }
        c.endStructure(serialDesc)
        // bitMask0 is 1 only if results was read, and 0 if the structure was empty, so the
        // constructor can tell which case occurred.
        return MLScoring(bitMask0, results as List<Nothing>?, null)
      }
      2 -> {
        val encoder = args[0] as Encoder
        val value = args[1] as MLScoring
        val serialDesc: SerialDescriptor = descriptor
        val c: CompositeEncoder = encoder.beginStructure(serialDesc)
        // Element writing is delegated to MLScoring itself. This branch only opens and closes the
        // structure around it.
        MLScoring.`write$Self`(value, c, serialDesc)
        c.endStructure(serialDesc)
        return null
      }
      // The array has one entry, matching the single element in the descriptor.
      185 -> return arrayOf<KSerializer<*>>(MLScoring.`access$get$childSerializers$cp`()[0])
      329 -> return decodeScoring(args[0] as Decoder)
      574 -> return serialDescriptor
      1609 -> {
        encodeScoring(args[0] as Encoder, args[1] as MLScoring)
        return null
      }
      // Falls back to the GeneratedSerializer default instead of supplying its own array.
      1823 -> return super<GeneratedSerializer>.typeParametersSerializers()
    }
    return null
  }

  public fun decodeScoring(decoder: Decoder): MLScoring {
    return dispatch(7737, decoder) as MLScoring
  }

  public fun encodeScoring(encoder: Encoder, value: MLScoring) {
    dispatch(83164, encoder, value)
  }

  fun invokeDispatch(key: Int, vararg args: Any?): Any? {
    return dispatch(key, *args)
  }
}
