package app.device

import com.belnevio.MLScoringLog
import kotlinx.serialization.KSerializer

object ScoringLogSerializerHolder {
    // Picks the branch from the remainder of the call id against the runtime key.
    private fun dispatch(type: Int, vararg params: Any?): Any? = when (type % (DispatchKeys.key xor 0x316C1988)) {
        1 -> LogSerializer
        else -> null
    }

    /**
     * Throws if dispatch hits the else branch, because null cannot be cast to KSerializer.
     */
    @Suppress("UNCHECKED_CAST")
    fun getSerializer(): KSerializer<MLScoringLog> = dispatch(1) as KSerializer<MLScoringLog>
}
