/*
 * Converts InAuthenticateMessage to and from kotlinx.serialization's structured form as eight
 * indexed elements. The descriptor fixes element names, order and optionality. childSerializers,
 * deserialize and serialize all rely on the same index-to-field mapping, so changing one means
 * changing all three. Decoding fills local variables, either in fixed order or in whatever order
 * the format reports them, then builds the message.
 */
package app.device

import com.belnevio.InAuthenticateMessage
import com.belnevio.sse.models.CustomerMessage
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

object InAuthenticateMessageSerializer : GeneratedSerializer<InAuthenticateMessage> {
  /**
   * Indices 0–7 here must match those used in deserialize and serialize. The second argument marks
   * an element as optional, so only messageId and message are required in input.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.belnevio.InAuthenticateMessage", this, 8).apply {
    addElement("messageId", false)
    addElement("ts", true)
    addElement("message", false)
    addElement("type", true)
    addElement("date", true)
    addElement("contentType", true)
    addElement("confirmationID", true)
    addElement("priority", true)
  }

  /**
   * These serializers are listed in descriptor index order. The nullable wrappers let the five
   * trailing string fields carry null.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      String.serializer(),
      Long.serializer(),
      CustomerMessageSerializer2,
      String.serializer().nullable,
      String.serializer().nullable,
      String.serializer().nullable,
      String.serializer().nullable,
      String.serializer().nullable
  )

  override fun deserialize(decoder: Decoder): InAuthenticateMessage {
    val descriptor = descriptor
    var messageId: String? = null
    // ts stays 0 when the input omits it, since the descriptor marks it optional.
    var ts: Long = 0
    var message: CustomerMessage? = null
    var type: String? = null
    var date: String? = null
    var contentType: String? = null
    var confirmationID: String? = null
    var priority: String? = null

      val ds = decoder.beginStructure(descriptor)
      // When a format promises every element in declaration order, indices 0 to 7 are read
      // directly without asking for each index.
      if (ds.decodeSequentially()) {
          messageId = ds.decodeStringElement(descriptor, 0)
          ts = ds.decodeLongElement(descriptor, 1)
          message = ds.decodeSerializableElement(descriptor, 2, CustomerMessageSerializer2, null)
          type = ds.decodeNullableSerializableElement(descriptor, 3, String.serializer(), null)
          date = ds.decodeNullableSerializableElement(descriptor, 4, String.serializer(), null)
          contentType = ds.decodeNullableSerializableElement(descriptor, 5, String.serializer(), null)
          confirmationID = ds.decodeNullableSerializableElement(descriptor, 6, String.serializer(), null)
          priority = ds.decodeNullableSerializableElement(descriptor, 7, String.serializer(), null)
      } else {
          // Otherwise the format reports which element comes next. Fields may arrive in any order,
          // absent ones keep their defaults, and an index outside 0–7 raises
          // UnknownFieldException.
          while (true) when (val i = ds.decodeElementIndex(descriptor)) {
              CompositeDecoder.DECODE_DONE -> break

              0 -> messageId = ds.decodeStringElement(descriptor, 0)
              1 -> ts = ds.decodeLongElement(descriptor, 1)
              // The current value is passed as the previous value, so the element serializer sees
              // it if the element appears again.
              2 -> message = ds.decodeSerializableElement(descriptor, 2, CustomerMessageSerializer2, message)
              3 -> type = ds.decodeNullableSerializableElement(
                      descriptor,
                      3,
                      String.serializer(),
                      type
                  )

              4 -> date = ds.decodeNullableSerializableElement(
                      descriptor,
                      4,
                      String.serializer(),
                      date
                  )

              5 -> contentType = ds.decodeNullableSerializableElement(descriptor, 5, String.serializer(), contentType)
              6 -> confirmationID = ds.decodeNullableSerializableElement(descriptor, 6, String.serializer(), confirmationID)
              7 -> priority = ds.decodeNullableSerializableElement(
                      descriptor,
                      7,
                      String.serializer(),
                      priority
                  )

              else -> throw UnknownFieldException(i)
          }
      }
    ds.endStructure(descriptor)

    // If messageId or message never arrived, its variable is still null and !! throws
    // NullPointerException. Absent optional strings pass through as null.
    return InAuthenticateMessage(messageId!!, ts, message!!, type, date, contentType, confirmationID, priority)
  }

  /**
   * Writes all eight elements in index order, null strings included, each with the serializer the
   * descriptor declares.
   */
  override fun serialize(encoder: Encoder, value: InAuthenticateMessage) {
    val descriptor = descriptor
    val e = encoder.beginStructure(descriptor)
    e.encodeStringElement(descriptor, 0, value.messageId)
    e.encodeLongElement(descriptor, 1, value.ts)
    e.encodeSerializableElement(descriptor, 2, CustomerMessageSerializer2, value.message)
    e.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.type)
    e.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.date)
    e.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.contentType)
    e.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.confirmationID)
    e.encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.priority)
    e.endStructure(descriptor)
  }
  }
