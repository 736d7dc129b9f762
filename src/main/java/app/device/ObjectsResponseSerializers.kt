/*
 * Exposes ObjectsResponseSerializer as the kotlinx serializer for ObjectsResponse values.
 */
package app.device

import kotlinx.serialization.KSerializer

object ObjectsResponseSerializers {
    fun serializer(): KSerializer<ObjectsResponse> = ObjectsResponseSerializer
}
