package app.device

import kotlinx.serialization.Serializable

@Serializable
data class ObjectsResponse(
    var version: Float,
    var objs: List<ApplicationObject>
) {
    /**
     * This replaces the data-class default, so the text starts with "Response" rather than the
     * class name.
     */
    override fun toString(): String = "Response(version=$version, objs=$objs)"
}
