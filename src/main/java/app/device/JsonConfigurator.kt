/*
 * Acts as a JsonBuilder configuration block, suitable for building a Json instance. It writes
 * default values, ignores unknown keys, and registers the concrete subclasses of two polymorphic
 * bases so they can be encoded and decoded by class discriminator. Only ApplicationObject has a
 * fallback for unrecognised discriminators. ReplayChecker has none, so a discriminator that is not
 * in its list fails.
 */
package app.device

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

@OptIn(ExperimentalSerializationApi::class)
internal object JsonConfigurator : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        // Properties that still hold their default values are written anyway, so the output
        // contains every field.
        builder.encodeDefaults = true
        // Payloads that carry fields these classes do not declare decode without a
        // SerializationException.
        builder.ignoreUnknownKeys = true

        builder.serializersModule = SerializersModule {
            // Each subclass is registered under its serial name. Encoding a ReplayChecker whose
            // runtime class is not listed here throws.
            polymorphic(ReplayChecker::class) {
                subclass(EventLog::class, EventLog.serializer())
                subclass(AfaToken::class, AfaToken.serializer())
                subclass(UbaTokenData::class, UbaTokenData.serializer())
                subclass(AmdApplicationObject::class, AmdApplicationObject.serializer())
                subclass(CustomerMessagesGet::class, CustomerMessagesGet.serializer())
                subclass(CustomEvent::class, CustomEvent.serializer())
                subclass(DeltaRequest::class, DeltaRequest.serializer())
                subclass(GdisApplicationObject::class, GdisApplicationObject.serializer())
                subclass(AuthenticateEnrollment::class, AuthenticateEnrollment.serializer())
                subclass(AggregateLog::class, AggregateLog.serializer())
                subclass(MobileRiskModelRequest::class, MobileRiskModelRequest.serializer())
                subclass(RegistrationRequest::class, RegistrationRequest.serializer())
                subclass(SigFileRequest::class, SigFileRequest.serializer())
                subclass(UnregisterEvent::class, UnregisterEvent.serializer())
                subclass(UpdateAuthenticateEnrollment::class, UpdateAuthenticateEnrollment.serializer())
                subclass(AcknowledgeInAuthenticateMessage::class, AcknowledgeInAuthenticateMessage.serializer())
            }

            polymorphic(ApplicationObject::class) {
                subclass(CustomerMessages::class, CustomerMessages.serializer())
                subclass(ErrorResponse::class, ErrorResponse.serializer())
                subclass(LogResponse::class, LogResponse.serializer())
                subclass(MobileRiskModelResponse::class, MobileRiskModelResponse.serializer())
                subclass(MobileRiskModelVersionResponse::class, MobileRiskModelVersionResponse.serializer())
                subclass(RegistrationResponse::class, RegistrationResponse.serializer())
                subclass(ResponseDelta::class, ResponseDelta.serializer())
                subclass(ServerInstructionSet::class, ServerInstructionSet.serializer())
                subclass(SigFileVersions::class, SigFileVersions.serializer())
                subclass(SignatureList::class, SignatureList.serializer())
                // Receives the discriminator value, which may be null, when no listed subclass
                // matches, so unrecognised ApplicationObject payloads can still be decoded.
                defaultDeserializer(DefaultDeserializerFactory)
            }
        }
    }
}
