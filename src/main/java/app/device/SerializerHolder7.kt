/*
 * Uninstantiable holder whose companion returns the SignatureListSerializer object on each call.
 */
package app.device

import kotlinx.serialization.KSerializer

internal class SerializerHolder7 private constructor() {

    internal companion object {
        internal fun serializer(): KSerializer<SignatureList> {
            val s = SignatureListSerializer
            return s
        }
    }
}
