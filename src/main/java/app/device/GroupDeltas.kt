/*
 * Serializable holder for three optional delta groups, each defaulting to null and each encoded by
 * its own custom serializer.
 */
package app.device

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable(with = GroupDeltasSerializer::class)
data class GroupDeltas(
    @Serializable(with = DeltaApplicationsSerializer::class) val applications: ApplicationDeltas? = null,
    @Serializable(with = DeltaAppsSerializer::class)  val apps: DeltaApps? = null,
    @Serializable(with = DeltaAppsSerializer::class)  val dexApps: DeltaApps? = null
) {
    companion object {
        fun `write$Self`(self: GroupDeltas, output: CompositeEncoder, desc: SerialDescriptor) {
            output.encodeNullableSerializableElement(desc, 0, DeltaApplicationsSerializer.nullable, self.applications)
            output.encodeNullableSerializableElement(desc, 1, DeltaAppsSerializer.nullable, self.apps)
            output.encodeNullableSerializableElement(desc, 2, DeltaAppsSerializer.nullable, self.dexApps)
        }
    }
}
