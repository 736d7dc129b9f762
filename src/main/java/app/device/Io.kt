package app.device

import kotlinx.serialization.Serializable

/**
 * Serializable pair of input and output string lists.
 */
@Serializable
data class Io(
    val inputs: List<String>,
    val outputs: List<String>,
)
