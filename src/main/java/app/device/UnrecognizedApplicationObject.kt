package app.device

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * data defaults to null, so an object with only a type field still decodes.
 */
@Serializable
internal data class UnrecognizedApplicationObject(val type: String, val data: JsonElement? = null) : ApplicationObject {

    companion object
}
