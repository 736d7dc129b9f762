/*
 * Hands out SigFileVersionsSerializer as the serializer for LatestVersions.
 */
package app.device

import kotlinx.serialization.KSerializer

class LatestVersionsSerializerHolder private constructor() {

    fun getSerializer(): KSerializer<LatestVersions> = SigFileVersionsSerializer
}
