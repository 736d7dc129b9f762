/*
 * Serializable holder for three optional delta groups, each defaulting to null and each encoded by
 * its own custom serializer.
 */
package app.device

import kotlinx.serialization.Serializable

@Serializable
data class GroupDeltas(
    @Serializable(with = DeltaApplicationsSerializer::class) val applications: ApplicationDeltas? = null,
    @Serializable(with = DeltaAppsSerializer::class)  val apps: DeltaApps? = null,
    @Serializable(with = DeltaAppsSerializer::class)  val dexApps: DeltaApps? = null
)
