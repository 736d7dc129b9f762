/*
 * Returns CryptoConfigSerializer for CryptoPayload; the private constructor blocks instantiation
 * outside the class.
 */
package app.device

import kotlinx.serialization.KSerializer

class CryptoPayloadSerializerHolder private constructor() {
    fun getCryptoPayloadSerializer(): KSerializer<CryptoPayload> {
        return CryptoConfigSerializer
    }
}
