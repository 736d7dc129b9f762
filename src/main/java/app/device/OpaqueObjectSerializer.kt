package app.device

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
public object OpaqueObjectSerializer : GeneratedSerializer<OpaqueObject> {
  /**
   * Element indices 0, 1 and 2 must match those used in deserialize and write; none is optional.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.belnevio.sse.models.OpaqueObject", this, 3).apply {
    addElement("version", false)
    addElement("objs", false)
    addElement("metadata", false)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Float.serializer(),
      OpaqueObject.getChildSerializers()[1], MetadataSerializer)

  override fun deserialize(decoder: Decoder): OpaqueObject {
    val compositeDecoder = decoder.beginStructure(descriptor)
    val childSerializers = OpaqueObject.getChildSerializers()
    var index: Int
    // Bit mask of the elements that were read
    var seen = 0
    var version = 0.0f
    var objs: List<OpaqueItem>? = null
    var metadata: Metadata? = null
    // Sequential mode guarantees declared order, so all three are read and the mask becomes 7
    // (binary 111).
    if (compositeDecoder.decodeSequentially()) {
      version = compositeDecoder.decodeFloatElement(descriptor, 0)
      objs = compositeDecoder.decodeSerializableElement(descriptor, 1,
          childSerializers[1] as DeserializationStrategy<List<OpaqueItem>>, objs)
      metadata = compositeDecoder.decodeSerializableElement(descriptor, 2,
          MetadataSerializer, metadata)
      seen = 7
    } else {
      // Elements may arrive in any order; version sets bit 1, objs bit 2, metadata bit 4.
      loop@while (true) {
        index = compositeDecoder.decodeElementIndex(descriptor)
        when (index) {
          0 -> {
            version = compositeDecoder.decodeFloatElement(descriptor, 0)
            seen = seen or 1
          }
          1 -> {
            objs = compositeDecoder.decodeSerializableElement(descriptor, 1,
                childSerializers[1] as DeserializationStrategy<List<OpaqueItem>>, objs)
            seen = seen or 2
          }
          2 -> {
            metadata = compositeDecoder.decodeSerializableElement(descriptor, 2,
                MetadataSerializer, metadata)
            seen = seen or 4
          }
          CompositeDecoder.DECODE_DONE -> break@loop
          else -> throw UnknownFieldException(index)
        }
      }
    }
    compositeDecoder.endStructure(descriptor)
    // Any missing element throws, e.g. a mask of 5 means objs never arrived.
    if (seen and 7 != 7) {
      throwMissingFieldException(seen, 7, descriptor)
    }
    // The mask check guarantees objs and metadata were assigned.
    return OpaqueObject(version = version,
        objs = objs!!,
        metadata = metadata!!)
  }

  override fun serialize(encoder: Encoder, `value`: OpaqueObject) {
    val compositeEncoder = encoder.beginStructure(descriptor)
    OpaqueObject.write(value, compositeEncoder, descriptor)
    compositeEncoder.endStructure(descriptor)
  }
}
