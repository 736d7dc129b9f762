package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.StringSerializer

/** A signature file as the server sends it: type ("root", "malwareV2", "log_config"), version, entries. */
@Serializable(with = SignatureDataSerializer::class)
data class SignatureData(val type: String, val version: String, val entry: List<String>) {

    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    internal constructor(seen: Int, type: String?, version: String?, entry: List<*>?, marker: Any?) : this(
        type.orMissing("type", SignatureDataSerializer.descriptor),
        version.orMissing("version", SignatureDataSerializer.descriptor),
        entry.orMissing("entry", SignatureDataSerializer.descriptor) as List<String>,
    )

    companion object {
        private val serializers: Array<KSerializer<*>> = arrayOf(StringSerializer, StringSerializer, ListSerializer(StringSerializer))

        fun getSerializers(): Array<KSerializer<*>> = serializers

        fun writeSelf(self: SignatureData, output: CompositeEncoder, desc: SerialDescriptor) {
            output.encodeStringElement(desc, 0, self.type)
            output.encodeStringElement(desc, 1, self.version)
            output.encodeSerializableElement(desc, 2, ListSerializer(StringSerializer), self.entry)
        }
    }
}

/** The signature file a server object carries; its Java-style getters are called on it. */
typealias Sigfile = SignatureData

fun Sigfile.getType(): String = type

fun Sigfile.getVersion(): String = version

/** A server object that carries one signature file. */
interface SigfilePayload : ApplicationObject {
    fun getSigfile(): Sigfile
}

typealias SignatureSource = SigfilePayload
