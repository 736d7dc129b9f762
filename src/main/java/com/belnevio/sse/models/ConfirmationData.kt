package com.belnevio.sse.models

import kotlinx.serialization.Serializable

/**
 * Every field is non-null with no default, so decoding fails if any key is absent.
 */
@Serializable
data class ConfirmationData(
    val type: String,
    val confirmationId: String,
    val message: String
) {
    companion object {}
}
