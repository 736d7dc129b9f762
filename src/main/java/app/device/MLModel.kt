/*
 * Serializable model record; model_data and io default to null when absent from input.
 */
package app.device

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.StringSerializer

@Serializable(with = MLModelSerializer::class)
data class MLModel(
    val model_id: Int,
    val name: String,
    val enabled: Boolean,
    val model_version: String,
    val model_data: String? = null,
    val io: IoSpec? = null
) {
    @Suppress("UNUSED_PARAMETER")
    internal constructor(
        seen: Int, modelId: Int, name: String?, enabled: Boolean, modelVersion: String?, modelData: String?, io: IoSpec?,
        marker: Any?,
    ) : this(
        modelId, name.orMissing("name", MLModelSerializer.descriptor), enabled,
        modelVersion.orMissing("model_version", MLModelSerializer.descriptor), modelData, io,
    )

    fun id(): Int = model_id

    fun isEnabled(): Boolean = enabled

    fun version(): String = model_version

    val data: String? get() = model_data

    companion object {
        fun write(self: MLModel, output: CompositeEncoder, desc: SerialDescriptor) {
            output.encodeIntElement(desc, 0, self.model_id)
            output.encodeStringElement(desc, 1, self.name)
            output.encodeBooleanElement(desc, 2, self.enabled)
            output.encodeStringElement(desc, 3, self.model_version)
            output.encodeNullableSerializableElement(desc, 4, StringSerializer.nullable, self.model_data)
            output.encodeNullableSerializableElement(desc, 5, InputOutputSerializer.nullable, self.io)
        }
    }
}
