/*
 * Supplies MobileRiskModelVersionResponse with a companion serializer() that returns
 * RiskModelVersionResponseSerializer, typed as the KSerializer for that response class.
 */
package app.device

import kotlinx.serialization.KSerializer

class MobileRiskModelVersionResponseSerializerProvider {
    companion object {
        /**
         * Returns the serializer for [MobileRiskModelVersionResponse].
         */
        fun serializer(): KSerializer<MobileRiskModelVersionResponse> {
            return RiskModelVersionResponseSerializer
        }
    }
}
