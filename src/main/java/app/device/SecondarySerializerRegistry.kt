/*
 * Exposes MobileRiskResponseSerializer as the MobileRiskModelResponse serializer; construction is
 * private.
 */
package app.device

import kotlinx.serialization.KSerializer

class SecondarySerializerRegistry private constructor() {
    val serializer: KSerializer<MobileRiskModelResponse>
        get() = MobileRiskResponseSerializer
}
