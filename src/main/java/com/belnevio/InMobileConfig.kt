/*
 * Holds the account configuration: a required account ID and server keys, plus optional IDs, URLs
 * and an update interval, all serialized through a custom serializer. The companion writer always
 * emits the two required fields and emits each optional field only when it is non-null or the
 * encoder asks for defaults.
 */
package com.belnevio

import app.device.ConfigSerializer
import app.device.InMobileServerKeysSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable(with = ConfigSerializer::class)
data class InMobileConfig(
  val accountID: String,
  val serverKeys: InMobileServerKeys,
  val appID: String? = null,
  val advertisingID: String? = null,
  val registerURL: String? = null,
  val logURL: String? = null,
  val sigListUpdateInterval: Int? = null,
  val burstURL: String? = null
) {
  /**
   * Builds from nullable field values; the !! calls throw NullPointerException when accountID or
   * serverKeys is null, while seen and marker are ignored.
   */
  @Suppress("UNUSED_PARAMETER")
  internal constructor(
    seen: Int, accountID: String?, serverKeys: InMobileServerKeys?, appID: String?, advertisingID: String?, registerURL: String?,
    logURL: String?, sigListUpdateInterval: Int?, burstURL: String?, marker: Any?,
  ) : this(accountID!!, serverKeys!!, appID, advertisingID, registerURL, logURL, sigListUpdateInterval, burstURL)

  companion object {
    internal fun `write$Self$inmobile_fullNormalRelease`(self: InMobileConfig, output: CompositeEncoder, desc: SerialDescriptor) {
      output.encodeStringElement(desc, 0, self.accountID)
      output.encodeSerializableElement(desc, 1, InMobileServerKeysSerializer, self.serverKeys)
      // Element indexes 2 to 5 follow the list order, so appID is 2 and logURL is 5; a null field
      // is skipped unless the encoder wants defaults written.
      listOf(self.appID, self.advertisingID, self.registerURL, self.logURL).forEachIndexed { i, v ->
        if (output.shouldEncodeElementDefault(desc, 2 + i) || v != null) output.encodeNullableSerializableElement(desc, 2 + i, String.serializer(), v)
      }
      if (output.shouldEncodeElementDefault(desc, 6) || self.sigListUpdateInterval != null) {
        output.encodeNullableSerializableElement(desc, 6, Int.serializer(), self.sigListUpdateInterval)
      }
      if (output.shouldEncodeElementDefault(desc, 7) || self.burstURL != null) {
        output.encodeNullableSerializableElement(desc, 7, String.serializer(), self.burstURL)
      }
    }
  }
}
