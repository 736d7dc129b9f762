package app.device

/** The acceleration magnitude of a short accelerometer sample and whether it reads as free fall. */
data class AccelerometerSnapshot(val accelerationMagnitude: String, val isInFreeFall: String)

/** Fills the accelerometer log from the snapshot the data hub gives. */
internal class DataManagerEvaluation(private val handler: DataManagerHandler) : suspend (PreferenceStore) -> Unit {
    override suspend fun invoke(store: PreferenceStore) {
        val snapshot = runCatching {
            DataManagerHandler.getDataManager(handler).fetchAll(listOf(DataKeys.accelerometerSnapshotKey))
                .getOrThrow(DataKeys.accelerometerSnapshotKey)
        }
        store.record("acceleration_magnitude") { snapshot.getOrThrow().accelerationMagnitude }
        store.record("is_in_free_fall") { snapshot.getOrThrow().isInFreeFall }
    }
}
