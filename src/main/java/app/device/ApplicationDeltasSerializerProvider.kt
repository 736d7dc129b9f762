/*
 * Hands out the DeltaApplicationsSerializer object as the KSerializer for ApplicationDeltas; the
 * private constructor allows no instances from outside.
 */
package app.device

import kotlinx.serialization.KSerializer

class ApplicationDeltasSerializerProvider private constructor() {
    fun getApplicationDeltasSerializer(): KSerializer<ApplicationDeltas> {
        val serializer = DeltaApplicationsSerializer

        return serializer
    }
}
