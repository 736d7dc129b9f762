package app.device

import kotlinx.coroutines.Deferred

class DeviceStateCollector(
    private val source: DeviceInfoCollector,
    private val context: DatumResolver,
    private val bootIdDeferred: Deferred<String>,
    private val statusDeferred: Deferred<DataPartitionInfo>,
) {

    /**
     * Every key is requested in this fixed order. The three userspace and factory reset entries
     * share one statusDeferred rather than one deferred each.
     */
    suspend fun collectState(store: PreferenceStore) {
        store.fetch("num_cameras", CameraCountFetcher(source, null))
        store.fetch("screen_size_width", ScreenWidthLambda(context, null))
        store.fetch("screen_size_height", ScreenHeightFetcher(context, null))

        store.fetchDeferred("boot_id", AwaitDeferredLambda(bootIdDeferred, null))
        store.fetchDeferred("userspace_created", DeferredContentLambda(statusDeferred, null))
        store.fetchDeferred("userspace_updated", DeferredResultReader(statusDeferred, null))
        store.fetchDeferred("factory_reset_time", DeferredValueAwaiter(statusDeferred, null))
        store.fetchDeferred("ia_id_1", ConfigReader(context, null))
        store.fetchDeferred("ia_id_2", StringSuspendLambda(context, null))
        store.fetchDeferred("ia_id_3", StringFetcher(context, null))
        store.fetchDeferred("device_id_1", ConfigFetchLambda(context, null))
        store.fetchDeferred("resilient", TokenFetchCoroutine(context, null))

        // Extensions run last, after every built-in key has been requested from the same store.
        val extensions = SdkCore.instance.findExtensionsFor(source)
        for (ext in extensions) {
            ext.extendLogObj(source, store)
        }
    }
}
