/*
 * Holds a version number and a list of polymorphic ApplicationObject values, which are serialized
 * through ResponseSerializer.
 */
package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable(with = ResponseSerializer::class)
data class ObjectsResponse(
    var version: Float,
    var objs: List<ApplicationObject>
) {
    @Suppress("UNUSED_PARAMETER")
    internal constructor(seen: Int, version: Float, objs: List<ApplicationObject>?, marker: Any?) : this(version, objs!!)

    companion object {
        // Index 0 is the float version and index 1 is a list whose elements are resolved
        // polymorphically.
        fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(Float.serializer(), ListSerializer(PolymorphicSerializer(ApplicationObject::class)))

        // Writes both elements in index order, so the caller must open the structure first and
        // close it afterwards.
        fun `write$Self`(self: ObjectsResponse, output: CompositeEncoder, desc: SerialDescriptor) {
            output.encodeFloatElement(desc, 0, self.version)
            output.encodeSerializableElement(desc, 1, ListSerializer(PolymorphicSerializer(ApplicationObject::class)), self.objs)
        }
    }

    override fun toString(): String = "Response(version=$version, objs=$objs)"
}

/** A server object of the response, and the response's serializer, under their other names. */
typealias ComponentResponse = ApplicationObject
typealias ObjectsResponseSerializer = ResponseSerializer
