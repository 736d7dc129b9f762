/*
 * Serializes UnregisterEvent as an empty structure named "unregister" with no elements. Each
 * public override forwards a fixed key to route, which picks a branch by the key's remainder
 * against the seed-derived divisor. The descriptor, child serializers, decoding and encoding all
 * share that one switch.
 */
package app.device

import kotlin.DeprecationLevel
import kotlin.ReplaceWith
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Deprecated(
    level = DeprecationLevel.WARNING,
    message = "This synthesized declaration should not be used directly",
    replaceWith = ReplaceWith(expression = "", imports = [])
)
internal object UnregisterSerializer : GeneratedSerializer<UnregisterEvent> {
    /**
     * Declares zero elements, so decoding accepts no field indices.
     */
    private val pluginDescriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("unregister", this, 0)

    override val descriptor: SerialDescriptor
        get() = route(155294) as SerialDescriptor

    override fun childSerializers(): Array<KSerializer<*>> = route(93017) as Array<KSerializer<*>>

    override fun deserialize(decoder: Decoder): UnregisterEvent = route(5803, decoder) as UnregisterEvent

    override fun serialize(encoder: Encoder, value: UnregisterEvent) {
        route(187600, encoder, value)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = route(139137) as Array<KSerializer<*>>

    private fun route(xref: Int, vararg args: Any?): Any? {
        return when (xref % (DispatchSeed.value() xor 0x316C1988)) {
            1 -> {
                val decoder = args[0] as Decoder
                // Decoding opens the structure, reads indices until the decoder reports the end,
                // and then closes it.
                val compositeDecoder = decoder.beginStructure(descriptor)
                loop@ while (true) {
                    // In sequential mode the index is -1 at once, since there are no elements to
                    // read in order.
                    val index = if (compositeDecoder.decodeSequentially()) 0xFFFFFFFF.toInt() else compositeDecoder.decodeElementIndex(
                        descriptor
                    )
                    // -1 means decoding is done, and any real index throws UnknownFieldException
                    // because the descriptor declares no fields.
                    when (index) {
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                compositeDecoder.endStructure(descriptor)
                // No fields are read, so each decode yields a new default UnregisterEvent.
                UnregisterEvent()
            }
            2 -> {
                val compositeEncoder = (args[0] as Encoder).beginStructure(descriptor)
                // The event writes its own contents into the composite encoder before the
                // structure is closed.
                UnregisterEvent.`write$Self`(args[1] as UnregisterEvent, compositeEncoder, descriptor)
                compositeEncoder.endStructure(descriptor)
                null
            }
            185 -> {
                // No elements, so there are no child serializers.
                arrayOf<KSerializer<*>>()
            }
            329 -> {
                deserialize(args[0] as Decoder)
            }
            574 -> {
                pluginDescriptor
            }
            1609 -> {
                serialize(args[0] as Encoder, args[1] as UnregisterEvent)
                null
            }
            1823 -> {
                super.typeParametersSerializers()
            }
            else -> {
                null
            }
        }
    }

    fun dispatch(xref: Int, vararg args: Any?): Any? = route(xref, *args)
}
