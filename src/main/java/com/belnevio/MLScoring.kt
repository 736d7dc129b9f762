package com.belnevio

import kotlinx.serialization.Serializable

/**
 * results has no default, so it is required; an empty list still decodes.
 */
@Serializable
data class MLScoring(
    val results: List<MLScoringResults>
)
