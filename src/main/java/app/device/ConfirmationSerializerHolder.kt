/*
 * Exposes ConfirmationDataSerializer as the KSerializer for ConfirmationData values.
 */
package app.device

import com.belnevio.sse.models.ConfirmationData
import kotlinx.serialization.KSerializer

fun confirmationSerializer(): KSerializer<ConfirmationData> =
    ConfirmationDataSerializer
