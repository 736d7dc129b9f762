/*
 * Reads and writes AndroidMessageDigest as a three-element structure: name, version_code and
 * digests. deserialize takes one of two paths. When the format reports sequential input, it reads
 * all three elements in order. Otherwise it loops over element indexes in whatever order they
 * arrive. Both paths collect the values and a presence mask for the constructor. serialize only
 * brackets AndroidMessageDigest.writeSelf between beginStructure and endStructure, so the order in
 * which fields are written lives in the class itself. childSerializers and deserialize both take
 * the digests serializer from the class's childSerializerArray.
 */
package app.device

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object AndroidMessageDigestSerializer : GeneratedSerializer<AndroidMessageDigest> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.belnevio.sse.models.appobjects.AmdApplicationObject.AndroidMessageDigest",
        this,
        3,
    ).apply {
        addElement(name = "name", isOptional = false)
        addElement(name = "version_code", isOptional = false)
        addElement(name = "digests", isOptional = false)
    }

    /**
     * The first two entries are nullable String serializers, matching the nullable decode calls in
     * deserialize; only the digests entry is taken from the class's own array.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = AndroidMessageDigest.childSerializerArray()
        return arrayOf(
            String.serializer().nullable,
            String.serializer().nullable,
            serializers[2],
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): AndroidMessageDigest {
        val descriptor = this.descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        val serializers = AndroidMessageDigest.childSerializerArray()
        // This unchecked cast relies on index 2 of the class's array being the serializer for a
        // list of nullable Digest.
        val digestsSerializer = serializers[2] as DeserializationStrategy<List<Digest?>>
        // Bit mask of the elements that were present in the input
        var seen: Int
        var name: String?
        var versionCode: String?
        var digests: List<Digest?>?
        if (compositeDecoder.decodeSequentially()) {
            name = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
            versionCode = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
            digests = compositeDecoder.decodeSerializableElement(descriptor, 2, digestsSerializer, null)
            // Sequential mode means every element is present, so all three bits are set: 0x1 or
            // 0x2 or 0x4 gives 7.
            seen = 7
        } else {
            name = null
            versionCode = null
            digests = null
            seen = 0
            var decodeLoop = true
            while (decodeLoop) {
                // Elements may come in any order and each index sets only its own bit. For
                // example, input holding only digests ends with seen = 0x4, and name and
                // versionCode stay null.
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> decodeLoop = false
                    0 -> {
                        // The current value is passed as the previous value, so a repeated key is
                        // decoded with the earlier result available.
                        name = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, String.serializer(), name)
                        seen = seen or 0x1
                    }
                    1 -> {
                        versionCode = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), versionCode)
                        seen = seen or 0x2
                    }
                    2 -> {
                        digests = compositeDecoder.decodeSerializableElement(descriptor, 2, digestsSerializer, digests)
                        seen = seen or 0x4
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Missing elements stay null with their bits clear in seen. The mask goes to the
        // constructor together with the values and a trailing null.
        return AndroidMessageDigest(seen, name, versionCode, digests, null)
    }

    override fun serialize(encoder: Encoder, value: AndroidMessageDigest) {
        val descriptor = this.descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        AndroidMessageDigest.writeSelf(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }
}
