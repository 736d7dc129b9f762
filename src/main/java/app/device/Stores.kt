package app.device

/** The BLACK partition of SecureStorage as a key-value store. */
class BlackBoxStorage(storage: SecureStorage) : KeyValueStore(storage, ColorBox.COLORBOX_BLACK)

/** The stores under the names their users give them. */
typealias StorageProvider = GreyStorageBox
typealias SettingsStore = BlackBoxStorage
typealias ServerKeysStore = StorageAccessor

/** The API stats store under the name JobResetter gives it. */
typealias KeyLoader = ApiStatsStore

/** The ML scoring store under the name ServiceFactoryLambda builds it by. */
typealias ReportSubmissionServiceImpl = MlScoringReporter

/** Values held in memory, one per marker. */
internal class TypedStore {
    private val values = mutableMapOf<Marker<*>, Any?>()

    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: Marker<T>): T = values[key] as T

    fun <T> put(key: Marker<T>, value: T) {
        values[key] = value
    }
}
