package app.device

import kotlinx.serialization.Serializable

@Serializable
data class TransactionRequest(
    val transactionId: String
) {
    /**
     * Replaces the data class default toString; the label reads "Data", not the class name.
     */
    override fun toString(): String = "Data(transactionId=$transactionId)"
}
