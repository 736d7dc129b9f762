/*
 * Registers three network readings with a preference store under fixed keys: bytes received, bytes
 * sent and the connection type. Only the connection type asks for a permission.
 */
package app.device

internal class NetworkStatsCollector(
    private val owner: ContextHolder
) : suspend (PreferenceStore) -> Unit {

    override suspend fun invoke(store: PreferenceStore) {
        store.collect("bytes_received", implementation = RxBytesReader())

        store.collect("bytes_sent", implementation = TxBytesLambda())

        // Reading the connection type needs the network state permission.
        store.collect(
            "connection_type",
            permission = RequiredPermission.of("android.permission.ACCESS_NETWORK_STATE"),
            implementation = NetworkTypeCheck(owner)::queryNetworkState
        )
    }
}
