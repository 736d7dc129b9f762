/*
 * Holds an AFA token's data under the serial name "afa_token" and serializes it through
 * AfaTokenSerializer, whose element 0 is written by writeSelf with AfaTokenDataSerializer.
 */
package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable(with = AfaTokenSerializer::class)
@SerialName("afa_token")
data class AFATokenApplicationObject(val data: AfaToken2) : ReplayChecker {
    companion object {
        /**
         * Writes only the wrapped data, as element 0 of the descriptor.
         */
        fun writeSelf(self: AFATokenApplicationObject, output: CompositeEncoder, desc: SerialDescriptor) =
            output.encodeSerializableElement(desc, 0, AfaTokenDataSerializer, self.data)
    }
}

/**
 * Both names refer to the same class.
 */
typealias AfaToken = AFATokenApplicationObject
