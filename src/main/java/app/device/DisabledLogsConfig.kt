/*
 * Serializable holder for the disabledLogs string list, which defaults to empty when the input
 * omits it.
 */
package app.device

import kotlinx.serialization.Serializable

@Serializable
data class DisabledLogs(
  val disabledLogs: List<String> = emptyList()
)
