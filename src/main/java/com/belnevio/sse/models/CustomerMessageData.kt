package com.belnevio.sse.models

import kotlinx.serialization.Serializable

@Serializable
data class CustomerMessageData(
    val contentType: String,
    val data: ConfirmationData
)  {
    /**
     * The empty companion lets extension functions be called on CustomerMessageData itself.
     */
    companion object {}
}
