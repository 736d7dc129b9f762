/*
 * Gives IoSpec a companion serializer() that returns InputOutputSerializer on each call.
 */
package app.device

import kotlinx.serialization.KSerializer

class IoSpecSerializerProvider {
    companion object {
        /**
         * Returns the serializer for [IoSpec].
         */
        fun serializer(): KSerializer<IoSpec> {
            return InputOutputSerializer
        }
    }
}
