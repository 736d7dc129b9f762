package com.belnevio

import kotlinx.serialization.Serializable

/**
 * Only error may be absent; default Json settings omit it when null.
 */
@Serializable
data class MLScoringResults(
    val timestamp: String,
    val predictionValue: String,
    val processingTime: Int,
    val modelId: Int,
    val modelVersion: String,
    val eventType: String,
    val error: String? = null,
)
