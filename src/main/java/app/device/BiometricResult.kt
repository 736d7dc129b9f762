/*
 * Declares a serializable biometric result holding a nullable outcome string and a date string,
 * reachable under two aliases. A static writer encodes the outcome as element 0 and the date as
 * element 1.
 */
package app.device

import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.StringSerializer

typealias BiometricResult = BiometricService.BiometricResult
typealias BiometricAuthResult = BiometricService.BiometricResult

interface BiometricService {

@Serializable(with = BiometricResultSerializer::class)
data class BiometricResult(val result: String?, val date: String) {

    /** The recorded outcome of the prompt, as stored by [BiometricCallbackWrapper]. */
    fun currentValue(): String = result.orEmpty()

    companion object {
        @JvmStatic
        fun `write$Self`(self: BiometricResult, output: CompositeEncoder, desc: SerialDescriptor) {
            // The outcome goes through the nullable path, so a null result is written as null
            // rather than rejected.
            output.encodeNullableSerializableElement(desc, 0, StringSerializer, self.result)
            output.encodeStringElement(desc, 1, self.date)
        }
    }
}
}
