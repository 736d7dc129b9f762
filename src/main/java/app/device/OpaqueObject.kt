package app.device

import kotlinx.serialization.Serializable

/**
 * Both ReplayChecker and Metadata must also be serializable for this class to compile.
 */
@Serializable
internal data class OpaqueObject (
    val version: Float,
    val objs: List<ReplayChecker>,
    val metadata: Metadata,
)
