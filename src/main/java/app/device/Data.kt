/*
 * Declares the model-update and versioned-data records and how they are written. Each companion
 * writer puts the fields at fixed element indices of a descriptor taken from a custom serializer.
 * The internal constructor lets a decoder build a ModelUpdate from values that may be missing.
 */
package app.device

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.StringSerializer

/**
 * Represents a model update.
 */
@Serializable(with = ResponseDeltaDataSerializer::class)
data class ModelUpdate(
    val previousVersion: String,
    val currentVersion: String,
    val type: String?,
    val groupDeltas: GroupDeltas
) {
    /**
     * Required fields pass through orMissing with their name and the serializer's descriptor; type
     * stays nullable, and seen and marker are ignored.
     */
    @Suppress("UNUSED_PARAMETER")
    internal constructor(seen: Int, previousVersion: String?, currentVersion: String?, type: String?, groupDeltas: GroupDeltas?, marker: Any?) : this(
        previousVersion.orMissing("previousVersion", ResponseDeltaDataSerializer.descriptor),
        currentVersion.orMissing("currentVersion", ResponseDeltaDataSerializer.descriptor),
        type,
        groupDeltas.orMissing("groupDeltas", ResponseDeltaDataSerializer.descriptor),
    )

    companion object {
        // Indices 0 to 3 must match the element order of desc; type goes through a nullable string
        // serializer, so it may be null.
        fun writeSelf(self: ModelUpdate, output: CompositeEncoder, desc: SerialDescriptor) {
            output.encodeStringElement(desc, 0, self.previousVersion)
            output.encodeStringElement(desc, 1, self.currentVersion)
            output.encodeNullableSerializableElement(desc, 2, StringSerializer.nullable, self.type)
            output.encodeSerializableElement(desc, 3, GroupDeltasSerializer, self.groupDeltas)
        }
    }
}

@Serializable(with = DeltaDataSerializer::class)
data class VersionedData(
    val type: String,
    val fromVersion: String,
    val toVersion: String? = null
) {
    companion object {
        fun write(self: VersionedData, output: CompositeEncoder, desc: SerialDescriptor) {
            output.encodeStringElement(desc, 0, self.type)
            output.encodeStringElement(desc, 1, self.fromVersion)
            // toVersion defaults to null and is encoded as nullable at index 2, after type and
            // fromVersion.
            output.encodeNullableSerializableElement(desc, 2, StringSerializer.nullable, self.toVersion)
        }
    }
}

typealias ResponseDeltaData = ModelUpdate
