package app.device

import kotlinx.coroutines.CoroutineScope

// The request entries the log and event bodies start in parallel, each built by the client.

/** What client_status_refresh reads: the client's stored AFA token entry. */
internal typealias ClientStatusSource = MobileSecurityClient
internal typealias ClientStatus = RequestEvent

internal suspend fun MobileSecurityClient.fetchRemoteStatus(): RequestEvent? = createStoredEntry()

internal class CoroutineRunLambda(private val client: MobileSecurityClient) : suspend () -> RequestEvent? {
    override suspend fun invoke(): RequestEvent? = client.createGdisEntry()
}

internal class ScanLaunchLambda(private val client: MobileSecurityClient) : suspend () -> RequestEvent? {
    override suspend fun invoke(): RequestEvent? = client.createStoredEntry()
}

internal class ProbeRunner(private val client: MobileSecurityClient) : suspend () -> RequestEvent? {
    override suspend fun invoke(): RequestEvent? = client.createGdisEntry()
}

internal class JkSyncLambda(private val client: MobileSecurityClient) : suspend (CoroutineScope) -> RequestEvent? {
    override suspend fun invoke(scope: CoroutineScope): RequestEvent? = client.collectDeviceEntry()
}

/** The registration entry, as FetchAccountDataCoroutine builds it. */
internal class DeviceEntryCollector(private val client: MobileSecurityClient) : suspend (CoroutineScope) -> RequestEvent? {
    override suspend fun invoke(scope: CoroutineScope): RequestEvent? = FetchAccountDataCoroutine(client).runSuspend(scope)
}

// Module version formatting, under the names verifyVersionConsistency uses.
typealias VersionInfoComparator<T> = VersionComparator<T>
typealias VersionInfoFormatter = JoinVersionsFunction
