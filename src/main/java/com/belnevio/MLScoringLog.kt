package com.belnevio

import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so decoding fails if either is missing.
 */
@Serializable
data class MLScoringLog(
    val type: String,
    val data: MLScoring
)
