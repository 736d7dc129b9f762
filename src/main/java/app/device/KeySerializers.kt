/*
 * Exposes ErrorResponseSerializer as the KSerializer for ErrorResponse values.
 */
package app.device

import kotlinx.serialization.KSerializer

object KeySerializers {
    fun serializer(): KSerializer<ErrorResponse> {
        return ErrorResponseSerializer
    }
}
