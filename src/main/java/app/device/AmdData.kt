/*
 * Serializable wrapper around AndroidMessageDigest packages, whose toString labels it Data rather
 * than AmdData.
 */
package app.device

import kotlinx.serialization.Serializable

@Serializable
public data class AmdData(
    val packages: List<AndroidMessageDigest>,
) {
    override fun toString(): String = "Data(packages=$packages)"
}
