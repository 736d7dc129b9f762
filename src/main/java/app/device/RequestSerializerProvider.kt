/*
 * Supplies MobileRiskRequestSerializer for MobileRiskModelRequest; the constructor is private.
 */
package app.device

import kotlinx.serialization.KSerializer

internal class RequestSerializerProvider private constructor() {

    fun getSerializer(): KSerializer<MobileRiskModelRequest> {
        return MobileRiskRequestSerializer
    }
}
