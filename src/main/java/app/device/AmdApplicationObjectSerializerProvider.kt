/*
 * Exposes AmdApplicationObjectSerializer as the KSerializer for AmdApplicationObject values.
 */
package app.device

import kotlinx.serialization.KSerializer

object AmdApplicationObjectSerializerProvider {
    fun serializer(): KSerializer<AmdApplicationObject> = AmdApplicationObjectSerializer
}
