/*
 * Records device facts into a PreferenceStore under fixed keys. Camera count and screen size go
 * through fetch, while boot id, the three partition keys, identifiers and a token go through
 * fetchDeferred. Several of these wrap the Deferred values given to the constructor. After the
 * built-in keys, each extension that SdkCore finds for the source may add its own entries to the
 * same store.
 */
package app.device

import kotlinx.coroutines.Deferred

class DeviceStateCollector(
    private val source: DeviceInfoCollector,
    private val context: DatumResolver,
    private val bootIdDeferred: Deferred<String>,
    private val statusDeferred: Deferred<DataPartitionInfo>,
) {

    /**
     * Extensions run last, only after every built-in key has been requested.
     */
    suspend fun collectState(store: PreferenceStore) {
        store.fetch("num_cameras", CameraCountFetcher(source)::countCameras)
        store.fetch("screen_size_width", ScreenWidthLambda(context))
        store.fetch("screen_size_height", ScreenHeightFetcher(context)::readScreenHeight)

        store.fetchDeferred("boot_id", AwaitDeferredLambda(bootIdDeferred)::awaitResult)
        // userspace_created, userspace_updated and factory_reset_time all read the one shared
        // statusDeferred.
        store.fetchDeferred("userspace_created", DeferredContentLambda(statusDeferred))
        store.fetchDeferred("userspace_updated", DeferredResultReader(statusDeferred)::readResult)
        store.fetchDeferred("factory_reset_time", DeferredValueAwaiter(statusDeferred)::awaitValue)
        store.fetchDeferred("ia_id_1", ConfigReader(context))
        store.fetchDeferred("ia_id_2", StringSuspendLambda(context))
        store.fetchDeferred("ia_id_3", StringFetcher(context))
        store.fetchDeferred("device_id_1", ConfigFetchLambda(context))
        store.fetchDeferred("resilient", TokenFetchCoroutine(context)::fetchToken)

        val extensions = SdkCore.instance.findExtensionsFor(source)
        for (ext in extensions) {
            ext.extendLogObj(source, store)
        }
    }
}
