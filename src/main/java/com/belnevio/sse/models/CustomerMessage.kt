/*
 * Wraps a message type, its nested payload, and an optional priority that defaults to null.
 */
package com.belnevio.sse.models

import kotlinx.serialization.Serializable

@Serializable
data class CustomerMessage(
    val type: String,
    val data: CustomerMessageData,
    val priority: String? = null
) {
    companion object {}
}
