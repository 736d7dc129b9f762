/*
 * Holds one token string; serialization goes through UbaTokenSerializer, and toString prints
 * Data(ubaToken=...).
 */
package app.device

import kotlinx.serialization.Serializable

@Serializable(with = UbaTokenSerializer::class)
data class UbaToken(
    val ubaToken: String
) {
    override fun toString(): String = "Data(ubaToken=$ubaToken)"
}
