package app.device

import kotlinx.serialization.Serializable

/**
 * A missing result decodes as null, but date has no default, so input without it fails to decode.
 */
@Serializable
internal data class BiometricResult(val result: String?, val date: String) {

    companion object
}
