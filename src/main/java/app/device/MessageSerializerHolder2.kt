/*
 * Exposes AndroidMessageDigestSerializer as the serializer for AndroidMessageDigest.
 */
package app.device

import kotlinx.serialization.KSerializer

object MessageSerializerHolder2 {

    fun getSerializer(): KSerializer<AndroidMessageDigest> = AndroidMessageDigestSerializer

}
