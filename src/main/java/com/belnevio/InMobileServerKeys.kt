package com.belnevio

import kotlinx.serialization.Serializable

/**
 * Only encryptionAlgorithm has a default, so decoding fails when any other field is missing.
 */
@Serializable
data class InMobileServerKeys(
    val encryptionPubKey: String,
    val encryptionPubKeyType: String,
    val encryptionAlgorithm: String? = null,
    val signature: String,
    val signatureType: String,
    val signingPubKey: String,
    val signingPubKeyType: String,
)
