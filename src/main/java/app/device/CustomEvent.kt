package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serial name "custom_event" identifies this type when encoded polymorphically as ScanResult2.
 */
@Serializable
@SerialName("custom_event")
data class CustomEvent(
    var data: AnalyticsEvent,
) : ScanResult2 {
    override fun toString(): String = "CustomApplicationObject(data=$data)"
}
