/*
 * Returns the shared ConfigSerializer object as the serializer for InMobileConfig; its constructor
 * is private.
 */
package app.device

import com.belnevio.InMobileConfig
import kotlinx.serialization.KSerializer

class InMobileConfigSerializerProvider private constructor() {
  public fun inMobileConfigSerializer(): KSerializer<InMobileConfig> = ConfigSerializer
}
