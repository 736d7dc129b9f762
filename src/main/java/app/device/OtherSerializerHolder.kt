/*
 * Exposes UbaTokenSerializer2 through a getter as the UbaTokenData serializer.
 */
package app.device

import kotlinx.serialization.KSerializer

class OtherSerializerHolder private constructor() {
    val serializer: KSerializer<UbaTokenData>
        get() = UbaTokenSerializer2
}
