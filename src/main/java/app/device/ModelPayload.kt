package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * "model" is the type name written when this class is encoded polymorphically.
 */
@SerialName("model")
@Serializable
data class ModelPayload(
    val models: List<Int>
) {
    /**
     * toString uses the label "Data", not the class name.
     */
    override fun toString(): String = "Data(models=$models)"
}
