/*
 * Exposes a companion-level serializer() that returns AntiReplaySerializer as the serializer for
 * AntiReplay2 values.
 */
package app.device

import kotlinx.serialization.KSerializer

class AntiReplay2SerializerProvider {
    companion object {
        /**
         * Returns the serializer for [AntiReplay2].
         */
        fun serializer(): KSerializer<AntiReplay2> {
            return AntiReplaySerializer
        }
    }
}
