/*
 * Encodes and decodes SigFileRequest as a structure named request with one required element, data.
 * Encoding calls SigFileRequest.writeSelf between the begin and end of the structure. Decoding
 * reads data through SigFileRequestDataSerializer, either sequentially or by element index. It
 * then builds the request from a bit mask of the elements it saw together with the decoded data.
 */
package app.device

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
public object RequestSerializer : GeneratedSerializer<SigFileRequest> {
  public override val descriptor: SerialDescriptor
    get() = pluginDescriptor

  /**
   * Index 0 for data must match the single entry in childSerializers and the one case in
   * decodeRequest.
   */
  private val pluginDescriptor: PluginGeneratedSerialDescriptor =
      PluginGeneratedSerialDescriptor("request", this, 1).apply {
        addElement("data", false)
      }

  public override fun childSerializers(): Array<KSerializer<*>> =
      arrayOf<KSerializer<*>>(SigFileRequestDataSerializer)

  public override fun typeParametersSerializers(): Array<KSerializer<*>> =
      super.typeParametersSerializers()

  /**
   * Performs the same steps as serialize.
   */
  public fun encodeRequest(encoder: Encoder, `value`: SigFileRequest): Unit {
    val serialDesc: SerialDescriptor = descriptor
    val output: CompositeEncoder = encoder.beginStructure(serialDesc)
    SigFileRequest.writeSelf(value, output, serialDesc)
    output.endStructure(serialDesc)
  }

  public fun decodeRequest(decoder: Decoder): SigFileRequest {
    // bit 0 is set once the "data" element has been decoded
    var seenFields: Int = 0
    var data: ClientInfo? = null
    val serialDesc: SerialDescriptor = descriptor
    val input: CompositeDecoder = decoder.beginStructure(serialDesc)
    var done: Boolean = false
    // In sequential mode the single element is read directly and the mask is set to 1.
    if (input.decodeSequentially()) {
      data =
          input.decodeSerializableElement(serialDesc, 0, SigFileRequestDataSerializer,
              null as ClientInfo?)
      seenFields = 1
    } else {
      while(!done) {
        val index: Int = input.decodeElementIndex(serialDesc)
        when(index) {
          -1 -> done = true
          0 -> {
            // Passing the current data lets a repeated element decode against the earlier value;
            // any index other than 0 throws UnknownFieldException.
            data =
                input.decodeSerializableElement(serialDesc, 0, SigFileRequestDataSerializer, data)
            seenFields = seenFields or 1
          }
          else -> throw UnknownFieldException(index)
        }
      }
    }
    input.endStructure(serialDesc)
    // If data never appears, it stays null and the mask stays 0; the trailing null fills the last
    // constructor parameter.
    return SigFileRequest(seenFields, data, null)
  }

  public override fun serialize(encoder: Encoder, `value`: SigFileRequest): Unit {
    val serialDesc: SerialDescriptor = descriptor
    val output: CompositeEncoder = encoder.beginStructure(serialDesc)
    SigFileRequest.writeSelf(value, output, serialDesc)
    output.endStructure(serialDesc)
  }

  public override fun deserialize(decoder: Decoder): SigFileRequest = decodeRequest(decoder)
}
