package com.belnevio

import kotlinx.serialization.Serializable

/**
 * Only accountID and serverKeys are required; missing optional fields decode as null.
 */
@Serializable
internal data class InMobileConfig(
  val accountID: String,
  val serverKeys: InMobileServerKeys,
  val appID: String? = null,
  val advertisingID: String? = null,
  val registerURL: String? = null,
  val logURL: String? = null,
  val sigListUpdateInterval: Int? = null,
  val burstURL: String? = null
)
