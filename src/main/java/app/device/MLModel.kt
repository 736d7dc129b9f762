/*
 * Serializable model record; model_data and io default to null when absent from input.
 */
package app.device

import kotlinx.serialization.Serializable

@Serializable
data class MLModel(
    val model_id: Int,
    val name: String,
    val enabled: Boolean,
    val model_version: String,
    val model_data: String? = null,
    val io: IoSpec? = null
)
