package app.device

import kotlinx.serialization.Serializable

@Serializable
data class UniqueIdModel(
    val uniqueId: String
) {
    /**
     * This prints the label "Data" instead of the class name, with uniqueId in full.
     */
    override fun toString(): String = "Data(uniqueId=$uniqueId)"

    companion object {
        fun initialize() {
            // Intentionally empty.
        }
    }
}
