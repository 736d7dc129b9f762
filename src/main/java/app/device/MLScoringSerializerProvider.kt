/*
 * Returns the MLScoringSerializer object as the serializer for MLScoring; its constructor is
 * private.
 */
package app.device

import com.belnevio.MLScoring
import kotlinx.serialization.KSerializer

class MLScoringSerializerProvider private constructor() {
  public fun mlScoringSerializer(): KSerializer<MLScoring> = MLScoringSerializer
}
