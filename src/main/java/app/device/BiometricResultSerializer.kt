/*
 * Converts BiometricService.BiometricResult to and from a two-element structure: a nullable string
 * "result" at index 0 and a non-null string "date" at index 1. Decoding fills local variables
 * either in one sequential pass or through an index loop, and records which elements arrived in a
 * bit mask. It rejects input that lacks either element. Encoding hands the field writing to the
 * class's own write$Self, between beginStructure and endStructure.
 */
package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object BiometricResultSerializer : GeneratedSerializer<BiometricService.BiometricResult> {
    override val descriptor: SerialDescriptor =
        @Suppress("UNCHECKED_CAST")
        (PluginGeneratedSerialDescriptor("com.belnevio.sse.core.api.BiometricService.BiometricResult", this, 2).apply {
            // The false flag marks each element as required, so the input cannot leave it out and
            // rely on a default.
            addElement("result", false)
            addElement("date", false)
        } as SerialDescriptor)

    /**
     * Positions here must match the element indices above: index 0 admits null, index 1 does not.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        StringSerializer.nullable,
        StringSerializer,
    )

    override fun deserialize(decoder: Decoder): BiometricService.BiometricResult {
        val dec = decoder.beginStructure(descriptor)
        return run {
            var result: String? = null
            var date: String? = null
            // Bit 1 marks result and bit 2 marks date; input carrying only result leaves 1, and (1
            // and 3) != 3 raises the missing-field error below.
            var seen = 0
            if (dec.decodeSequentially()) {
                result = dec.decodeNullableSerializableElement(descriptor, 0, StringSerializer, result)
                date = dec.decodeStringElement(descriptor, 1)
                // A sequential decoder delivers every element in order, so both bits are set at
                // once.
                seen = 3
            } else {
                var flag = true
                while (flag) {
                    when (val index = dec.decodeElementIndex(descriptor)) {
                        -1 -> flag = false
                        0 -> {
                            result = dec.decodeNullableSerializableElement(descriptor, 0, StringSerializer, result)
                            seen = seen or 1
                        }
                        1 -> {
                            date = dec.decodeStringElement(descriptor, 1)
                            seen = seen or 2
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            dec.endStructure(descriptor)
            // Both elements are required
            if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)
            BiometricService.BiometricResult(result, date!!)
        }
    }

    override fun serialize(encoder: Encoder, value: BiometricService.BiometricResult) {
        val enc = encoder.beginStructure(descriptor)
        BiometricService.BiometricResult.`write$Self`(value, enc, descriptor)
        enc.endStructure(descriptor)
    }
}
