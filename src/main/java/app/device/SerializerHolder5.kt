/*
 * Supplies IntegrityPayloadSerializer as the serializer used for IntegrityInfo values.
 */
package app.device

import kotlinx.serialization.KSerializer

object SerializerHolder5 {
    fun serializer(): KSerializer<IntegrityInfo> = IntegrityPayloadSerializer
}
