/*
 * Holds a type and version string pair, compared by value.
 */
package app.device

data class SigFileMetadata(
    val type: String,
    val version: String
)
