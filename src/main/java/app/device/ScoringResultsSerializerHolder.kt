/*
 * Exposes MLScoringResultsSerializer as the KSerializer for MLScoringResults.
 */
package app.device

import com.belnevio.MLScoringResults
import kotlinx.serialization.KSerializer

object ScoringResultsSerializerHolder {
    fun serializer(): KSerializer<MLScoringResults> = MLScoringResultsSerializer
}
