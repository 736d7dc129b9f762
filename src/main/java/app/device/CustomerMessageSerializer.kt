/*
 * Converts CustomerMessageData to and from kotlinx.serialization formats as a structure with two
 * elements: the contentType string at index 0 and the ConfirmationData value at index 1. Both
 * deserialize and serialize open and close one structure against the shared descriptor. Reading
 * fills local values and a bit mask recording which elements arrived, then passes both to the
 * CustomerMessageData constructor. Writing hands field output to the class's write$Self routine.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.device

import com.belnevio.sse.models.ConfirmationData
import com.belnevio.sse.models.CustomerMessageData

import kotlin.DeprecationLevel
import kotlin.ReplaceWith

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@Deprecated(
    "This synthesized declaration should not be used directly",
    level = DeprecationLevel.WARNING,
    replaceWith = ReplaceWith("")
)
@OptIn(InternalSerializationApi::class)
object CustomerMessageSerializer : GeneratedSerializer<CustomerMessageData> {
    /**
     * The descriptor is built once, when the object initializes. The order of the elements here
     * fixes indices 0 and 1, which decoding and childSerializers both rely on.
     */
    override val descriptor: SerialDescriptor = run {
        val elementsCount = 2
        return@run PluginGeneratedSerialDescriptor(
            serialName = "com.belnevio.sse.models.CustomerMessageData",
            generatedSerializer = this,
            elementsCount = elementsCount
        ).apply {
            // The false flag marks the element as not optional.
            addElement("contentType", false)
            addElement("data", false)
        }
    }

    /**
     * Array order must match the descriptor indices: String for contentType and
     * ConfirmationDataSerializer for data.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, ConfirmationDataSerializer)

    override fun deserialize(decoder: Decoder): CustomerMessageData {
        val descriptor = descriptor
        val inputStream = decoder.beginStructure(descriptor)
        var seen0: Int
        var local0: String? = null
        var local1: ConfirmationData? = null
        // The decoder decides whether sequential mode is used. In that mode elements arrive in
        // descriptor order without index lookups, so both are read and marked present with 0b11.
        if (inputStream.decodeSequentially()) {
            local0 = inputStream.decodeStringElement(descriptor, 0)
            local1 =
                inputStream.decodeSerializableElement(descriptor, 1, ConfirmationDataSerializer, local1)
            seen0 = 0b11
        } else {
            seen0 = 0
            var index = 0
            var input = true
            while (input) {
                // A result of -1 ends the loop, and any index other than 0 or 1 raises
                // UnknownFieldException.
                index = inputStream.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> input = false
                    0 -> {
                        local0 = inputStream.decodeStringElement(descriptor, 0)
                        // Each element sets its own bit, so input carrying only contentType leaves
                        // seen0 at 0b01.
                        seen0 = seen0 or 0b1
                    }

                    1 -> {
                        local1 = inputStream.decodeSerializableElement(
                            descriptor,
                            1,
                            ConfirmationDataSerializer,
                            local1
                        )
                        seen0 = seen0 or 0b10
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Closes the structure after all elements are consumed, matching the earlier
        // beginStructure.
        inputStream.endStructure(descriptor)
        // The constructor receives the presence mask together with values that stay null when
        // their element never appeared. The last argument is null.
        return CustomerMessageData(
            seen0,
            local0,
            local1,
            null
        )
    }

    override fun serialize(
        encoder: Encoder,
        value: CustomerMessageData
    ) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        // Field output goes through the data class's own write$Self, between the opening and
        // closing of the structure.
        CustomerMessageData.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }
}
