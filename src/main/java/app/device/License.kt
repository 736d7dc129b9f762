/*
 * Holds a license's entitlement strings and expiration time, serialized through LicenseSerializer
 * with helpers shaped like plugin-generated code.
 */
package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable(with = LicenseSerializer::class)
data class License(
    val entitlements: List<String>,
    val expirationDate: Long
) {
    /**
     * Deserialization entry point: seen and marker are ignored, a null entitlements list fails at
     * the !! check, and the unchecked cast does not verify element types.
     */
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    internal constructor(seen: Int, entitlements: List<*>?, expirationDate: Long, marker: Any?) :
        this(entitlements!! as List<String>, expirationDate)

    companion object {
        val `$childSerializers`: Array<KSerializer<*>> = arrayOf(ListSerializer(String.serializer()), Long.serializer())

        // Writes entitlements as element 0 and expirationDate as element 1, in the same order as
        // the child serializers above.
        fun `write$Self`(self: License, output: CompositeEncoder, desc: SerialDescriptor) {
            output.encodeSerializableElement(desc, 0, ListSerializer(String.serializer()), self.entitlements)
            output.encodeLongElement(desc, 1, self.expirationDate)
        }
    }
}
