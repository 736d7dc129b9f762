/*
 * Exposes SigVersionDataEnvelopeSerializer as the kotlinx serializer for SigFileVersions values.
 */
package app.device

import kotlinx.serialization.KSerializer

object SigFileVersionsSerializers {
    fun serializer(): KSerializer<SigFileVersions> = SigVersionDataEnvelopeSerializer
}
