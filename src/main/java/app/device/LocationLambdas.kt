package app.device

import android.location.Location
import android.location.LocationManager
import kotlinx.coroutines.CoroutineScope

// Location value blocks the location collectors construct.

/** The first location the polling log's providers give. */
internal class AsyncLocationLambda(private val request: LocationProvider2) : suspend (CoroutineScope) -> Location? {
    override suspend fun invoke(scope: CoroutineScope): Location? = request.locationUpdates().firstOrNull()
}

/** The network provider's cached fix. */
internal class LastLocationLambda(private val spec: LocationLogExtender) : () -> Location? {
    override fun invoke(): Location? =
        LastLocationLambda2(spec.context.getSystemServiceOf(LocationManager::class))(LocationManager.NETWORK_PROVIDER)
}

internal class FlagCheckLambda(private val spec: LocationLogExtender) : suspend () -> Boolean {
    override suspend fun invoke(): Boolean = PermissionChecks.isMockLocationEnabled(spec.context)
}

/** The task the location mode extension adds to: the GPS location log. */
typealias LocationMode = LocationProvider
