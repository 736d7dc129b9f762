/*
 * Exposes DataWrapperSerializer as the serializer for GdisApplicationObject values.
 */
package app.device

import kotlinx.serialization.KSerializer

object SerializerHolder2 {
    val serializer: KSerializer<GdisApplicationObject> get() = DataWrapperSerializer
}
