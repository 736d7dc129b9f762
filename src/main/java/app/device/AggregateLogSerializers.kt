/*
 * Exposes AggregateRecordSerializer as the kotlinx serializer for AggregateLog values.
 */
package app.device

import kotlinx.serialization.KSerializer

object AggregateLogSerializers {
    fun serializer(): KSerializer<AggregateLog> = AggregateRecordSerializer
}
