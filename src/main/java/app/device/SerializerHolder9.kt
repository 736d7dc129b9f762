/*
 * Exposes the ClientInfo serializer through an instance method; the marker constructor just
 * delegates.
 */
package app.device

import kotlin.jvm.internal.DefaultConstructorMarker
import kotlinx.serialization.KSerializer

class SerializerHolder9 private constructor() {
	constructor(marker: DefaultConstructorMarker?) : this()

	fun serializer(): KSerializer<ClientInfo> = SigFileRequestDataSerializer
}
