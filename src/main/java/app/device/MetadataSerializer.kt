/*
 * Converts Metadata to and from a serialized form with kotlinx.serialization, implemented as a
 * GeneratedSerializer. The descriptor declares twelve elements in a fixed order. That index order
 * is shared by childSerializers, by the decoding branches and by the argument order of the
 * Metadata constructor call. Decoding stores each element in a local variable and records every
 * element read in a bit mask. It rejects the input unless all twelve bits are set. Encoding is
 * handed to Metadata.write between beginStructure and endStructure.
 */
package app.device

import kotlinx.serialization.DeserializationStrategy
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
import kotlinx.serialization.internal.throwMissingFieldException

// Serializer for [Metadata]; every element is required.
object MetadataSerializer : GeneratedSerializer<Metadata> {
        /**
         * Element indices follow the addElement order below, from 0 for app_sku to 11 for
         * api_stats. Decoders look elements up by these indices, so reordering these calls changes
         * which local variable each value lands in.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.belnevio.sse.models.Metadata", this, 12).apply {
                addElement("app_sku", false)
                addElement("build_protection", false)
                addElement("emulator_score", false)
                addElement("emulator_name", false)
                addElement("sdk_version", false)
                addElement("inauthenticate_sdk_version", false)
                addElement("pid", false)
                addElement("device_info", false)
                addElement("transaction_id", false)
                addElement("instruction_set_impact", false)
                addElement("local_log_config", false)
                addElement("api_stats", false)
            }

        /**
         * Returns one serializer per descriptor index. Indices 6, 7, 10 and 11 reuse the
         * serializer at the same index in Metadata.childSerializers. The nullable wrappers let an
         * element hold null while still counting as present.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            val sers = Metadata.childSerializers
            return arrayOf(
                String.serializer().nullable,  // app_sku
                String.serializer(),           // build_protection
                Int.serializer(),              // emulator_score
                String.serializer().nullable,  // emulator_name
                String.serializer(),           // sdk_version
                String.serializer(),           // inauthenticate_sdk_version
                sers[6],                       // pid
                sers[7],                       // device_info
                String.serializer().nullable,  // transaction_id
                DisabledLogsConfigSerializer.nullable, // instruction_set_impact
                sers[10].nullable,             // local_log_config
                sers[11].nullable,             // api_stats
            )
        }

        override fun deserialize(decoder: Decoder): Metadata {
            val desc = descriptor
            val dec = decoder.beginStructure(desc)
            val sers = Metadata.childSerializers
            // bit n set when element n was read
            var seen = 0; var done = false
            var a: String? = null; var bp: String? = null; var es = 0; var en: String? = null
            var sv: String? = null; var is2: String? = null; var p: List<String>? = null; var d: List<String>? = null
            var ti: String? = null; var ism: DisabledLogsConfig? = null
            var lc: List<String>? = null; var ac: List<String>? = null
            // In sequential mode the format yields every element in index order. All twelve are
            // therefore read directly, and the mask is set to 4095 (0xFFF, bits 0 to 11) without
            // per-element tracking.
            if (dec.decodeSequentially()) {
                a  = dec.decodeNullableSerializableElement(desc,0,String.serializer(),null)
                bp = dec.decodeStringElement(desc,1)
                es = dec.decodeIntElement(desc,2)
                en = dec.decodeNullableSerializableElement(desc,3,String.serializer(),null)
                sv = dec.decodeStringElement(desc,4)
                is2= dec.decodeStringElement(desc,5)
                p  = dec.decodeSerializableElement(desc,6,sers[6]as DeserializationStrategy<List<String>>,null)
                d  = dec.decodeSerializableElement(desc,7,sers[7]as DeserializationStrategy<List<String>>,null)
                ti = dec.decodeNullableSerializableElement(desc,8,String.serializer(),null)
                ism= dec.decodeNullableSerializableElement(desc,9,DisabledLogsConfigSerializer,null)
                lc = dec.decodeNullableSerializableElement(desc,10,sers[10]as DeserializationStrategy<List<String>>,null)
                ac = dec.decodeNullableSerializableElement(desc,11,sers[11]as DeserializationStrategy<List<String>>,null)
                seen = 4095
            } else while (!done) when (val i = dec.decodeElementIndex(desc)) {
                // Otherwise indices arrive in any order until DECODE_DONE, and each branch sets
                // only its own bit. A repeated key overwrites the earlier value, which is passed
                // to the decoder as the previous value. Any index outside 0 to 11 raises
                // UnknownFieldException.
                CompositeDecoder.DECODE_DONE -> done = true
                // An explicit null for a nullable element such as app_sku still sets its bit, so
                // null and absent are told apart.
                0  -> { a  = dec.decodeNullableSerializableElement(desc,i,String.serializer(),a); seen = seen or 0x1 }
                1  -> { bp = dec.decodeStringElement(desc,i); seen = seen or 0x2 }
                2  -> { es = dec.decodeIntElement(desc,i); seen = seen or 0x4 }
                3  -> { en = dec.decodeNullableSerializableElement(desc,i,String.serializer(),en); seen = seen or 0x8 }
                4  -> { sv = dec.decodeStringElement(desc,i); seen = seen or 0x10 }
                5  -> { is2= dec.decodeStringElement(desc,i); seen = seen or 0x20 }
                // The list serializers taken from Metadata are cast to List<String> strategies so
                // the results fit the typed local variables.
                6  -> { p  = dec.decodeSerializableElement(desc,i,sers[6]as DeserializationStrategy<List<String>>,p); seen = seen or 0x40 }
                7  -> { d  = dec.decodeSerializableElement(desc,i,sers[7]as DeserializationStrategy<List<String>>,d); seen = seen or 0x80 }
                8  -> { ti = dec.decodeNullableSerializableElement(desc,i,String.serializer(),ti); seen = seen or 0x100 }
                9  -> { ism= dec.decodeNullableSerializableElement(desc,i,DisabledLogsConfigSerializer,ism); seen = seen or 0x200 }
                10 -> { lc = dec.decodeNullableSerializableElement(desc,i,sers[10]as DeserializationStrategy<List<String>>,lc); seen = seen or 0x400 }
                11 -> { ac = dec.decodeNullableSerializableElement(desc,i,sers[11]as DeserializationStrategy<List<String>>,ac); seen = seen or 0x800 }
                else -> throw UnknownFieldException(i)
            }
            dec.endStructure(desc)
            // For example, input without pid leaves bit 0x40 clear. That gives seen = 4095 - 64 =
            // 4031, and the exception reports which required elements are missing.
            if (seen != 4095) throwMissingFieldException(seen, 4095, desc)
            // The mask is passed as the first constructor argument and null as the last, with the
            // decoded values between them in descriptor order.
            return Metadata(seen,a,bp,es,en,sv,is2,p,d,ti,ism,lc,ac,null)
        }

        override fun serialize(encoder: Encoder, value: Metadata) {
            val desc = descriptor
            val enc = encoder.beginStructure(desc)
            // Writing each element is left entirely to Metadata.write; this method only opens and
            // closes the structure around it.
            Metadata.write(value, enc, desc)
            enc.endStructure(desc)
        }
    }
