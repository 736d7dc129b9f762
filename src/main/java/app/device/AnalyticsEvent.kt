package app.device

import kotlinx.serialization.Serializable

/** A named event with the time it occurred and its string variables. */
@Serializable
public data class AnalyticsEvent(
    val name: String,
    val occurredAt: String,
    val vars: Map<String, String>,
) {
    /**
     * All vars are printed, so every variable value appears in output.
     */
    override fun toString(): String = "Data(name=$name, occurredAt=$occurredAt, vars=$vars)"
}
