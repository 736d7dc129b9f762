package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.DeserializationStrategy

/** The server's error object; data.type names the error (such as "license_expired"). */
@Serializable(with = ErrorResponseSerializer::class)
@SerialName("error")
data class ErrorResponse(val data: TypeData?) : ApplicationObject {
    fun getError(): TypeData? = data

    companion object {
        fun writeSelf(self: ErrorResponse, output: CompositeEncoder, desc: SerialDescriptor) {
            output.encodeNullableSerializableElement(desc, 0, ErrorResponseDataSerializer, self.data)
        }
    }
}

fun TypeData.getCode(): String? = type

/** The objects decodePayload dispatches on, under the names it gives them. */
internal typealias ErrorPayload = ErrorResponse
internal typealias TransactionPayload = LogResponse
internal typealias RemoteConfigPayload = ServerInstructionSet

fun LogResponse.getTransaction(): TransactionRequest = data

fun TransactionRequest.getId(): String = transactionId

/** The licence of the instruction set: its entitlements and expiration date. */
internal typealias LicenseInfo = License

/** Server objects of a type the SDK does not know are kept as they came. */
internal object DefaultDeserializerFactory : (String?) -> DeserializationStrategy<ApplicationObject>? {
    override fun invoke(type: String?): DeserializationStrategy<ApplicationObject>? = UnrecognizedApplicationObjectSerializer
}
