/*
 * Encodes and decodes MLScoringResults as a structure of seven elements. Encoding hands the field
 * writes to the class's write$Self, between the begin and end of the structure. Decoding reads the
 * elements either in their fixed order or by the index the decoder reports. It records each
 * element it reads as one bit in a mask and passes that mask first, with the values, to the
 * MLScoringResults constructor.
 */
package app.device

import com.belnevio.MLScoringResults
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
object MLScoringResultsSerializer : GeneratedSerializer<MLScoringResults> {
  override val descriptor: SerialDescriptor
    get() = pluginDescriptor

  /**
   * Element indices 0 to 6 set here must match the order in childSerializers and the index cases
   * in decodeResults; only error is marked optional.
   */
  private val pluginDescriptor: PluginGeneratedSerialDescriptor =
      PluginGeneratedSerialDescriptor("com.belnevio.MLScoringResults", this, 7).apply {
        addElement("occurred_at", false)
        addElement("prediction_value", false)
        addElement("processing_time", false)
        addElement("model_id", false)
        addElement("model_version", false)
        addElement("event_type", false)
        addElement("error", true)
      }

  /**
   * Serializers for each element in descriptor order: two strings, two ints, two strings, then a
   * nullable string for error.
   */
  override fun childSerializers(): Array<KSerializer<*>> {
    val nullableString = StringSerializer.nullable
    return arrayOf<KSerializer<*>>(StringSerializer, StringSerializer, IntSerializer, IntSerializer,
        StringSerializer, StringSerializer, nullableString)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()

  /**
   * Performs the same steps as serialize.
   */
  public fun encodeResults(encoder: Encoder, results: MLScoringResults): Unit {
    val serialDesc: SerialDescriptor = descriptor
    val output: CompositeEncoder = encoder.beginStructure(serialDesc)
    MLScoringResults.`write$Self`(results, output, serialDesc)
    output.endStructure(serialDesc)
  }

  public fun decodeResults(decoder: Decoder): MLScoringResults {
    var occurredAt: String? = null
    var predictionValue: String? = null
    // Int fields stay 0 and string fields stay null when their element is absent.
    var processingTime: Int = 0
    var modelId: Int = 0
    var modelVersion: String? = null
    var eventType: String? = null
    var error: String? = null
    // bit i is set once element i has been decoded
    var seenFields: Int = 0
    val serialDesc: SerialDescriptor = descriptor
    val input: CompositeDecoder = decoder.beginStructure(serialDesc)
    var done: Boolean = false
    // In sequential mode the decoder supplies all seven elements in order, so each one is read
    // directly and the mask becomes 127, with all seven bits set.
    if (input.decodeSequentially()) {
      occurredAt = input.decodeStringElement(serialDesc, 0)
      predictionValue = input.decodeStringElement(serialDesc, 1)
      processingTime = input.decodeIntElement(serialDesc, 2)
      modelId = input.decodeIntElement(serialDesc, 3)
      modelVersion = input.decodeStringElement(serialDesc, 4)
      eventType = input.decodeStringElement(serialDesc, 5)
      error = input.decodeNullableSerializableElement(serialDesc, 6, StringSerializer, null)
      seenFields = 127
    } else {
      while(!done) {
        val index: Int = input.decodeElementIndex(serialDesc)
        when(index) {
          -1 -> done = true
          0 -> {
            occurredAt = input.decodeStringElement(serialDesc, 0)
            seenFields = seenFields or 1
          }
          1 -> {
            predictionValue = input.decodeStringElement(serialDesc, 1)
            seenFields = seenFields or 2
          }
          2 -> {
            processingTime = input.decodeIntElement(serialDesc, 2)
            seenFields = seenFields or 4
          }
          3 -> {
            modelId = input.decodeIntElement(serialDesc, 3)
            seenFields = seenFields or 8
          }
          4 -> {
            modelVersion = input.decodeStringElement(serialDesc, 4)
            seenFields = seenFields or 16
          }
          5 -> {
            eventType = input.decodeStringElement(serialDesc, 5)
            seenFields = seenFields or 32
          }
          6 -> {
            // Passes the current value as the previous one, so a repeated error element is decoded
            // against it.
            error = input.decodeNullableSerializableElement(serialDesc, 6, StringSerializer, error)
            seenFields = seenFields or 64
          }
          else -> throw UnknownFieldException(index)
        }
      }
    }
    input.endStructure(serialDesc)
    // For example, a body that holds only occurred_at and error leaves the mask at 1 or 64 = 65
    // and the other fields at null or 0; the trailing null fills the last constructor parameter.
    return MLScoringResults(seenFields, occurredAt, predictionValue, processingTime, modelId, modelVersion,
        eventType, error, null)
  }

  override fun serialize(encoder: Encoder, value: MLScoringResults): Unit {
    val serialDesc: SerialDescriptor = descriptor
    val output: CompositeEncoder = encoder.beginStructure(serialDesc)
    MLScoringResults.`write$Self`(value, output, serialDesc)
    output.endStructure(serialDesc)
  }

  override fun deserialize(decoder: Decoder): MLScoringResults = decodeResults(decoder)
}
