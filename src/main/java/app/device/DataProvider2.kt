package app.device

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex

/** A source of device data that [DataHub] asks for the identifiers it lists. */
interface DataProvider2 {
    fun getDataIds(): List<DataIdentifier<*>>

    suspend fun provide(id: DataIdentifier<*>): Any?
}

/** A provider as registered in [DataHub]; the mutex keeps its fetches from overlapping. */
class ProviderRegistration(val provider: DataProvider2) {
    val mutex = Mutex()
}

/** Outcome of a datum that no registered provider lists. */
object NoProvider : RegistryHolder {
    override fun toString(): String = "No Provider"
}

/** Outcome of a datum this device cannot give. */
object UnsupportedPlatform : RegistryHolder {
    override fun toString(): String = "Unsupported Platform"
}

/** The outcome factory [RegistryHolder.instance] names. */
typealias Registry = StateFactory

/** Groups the asked identifiers by their provider and fetches them, each provider once. */
internal class ItemGrouper(private val ids: List<DataIdentifier<*>>, private val hub: DataHub) {
    suspend fun run(): DatumResolver = coroutineScope {
        val groups = ids.distinct().groupBy { hub.providerByDatum[it] }
        val unregistered = groups[null]?.let { ModuleCollector(null, it, hub).invoke(this) }.orEmpty()
        @Suppress("UNCHECKED_CAST")
        val registered = groups.filterKeys { it != null } as Map<ProviderRegistration, List<DataIdentifier<*>>>
        DatumResolver(ProviderFetch(registered, hub).fetchAll(this) + unregistered)
    }
}

/** A value computed on first use and kept. */
class LazyResult<T>(initializer: () -> T) {
    private val lazyValue = lazy(initializer)

    @get:JvmName("value")
    val value: T get() = lazyValue.value

    fun await(): T = value

    fun get(): T = value

    fun getValue(): T = value
}

/** Collects the request entries of one message. */
internal typealias ResultBuilder = DeferredCollector<RequestEvent?>

object ResultSource {
    fun fromLogType(log: com.belnevio.MMEConstants.Logs): String = LogNames.nameOf(log)
}

/** The outcome [StateFactory.empty] gives: a datum with nothing to fall back on here. */
typealias FallbackValue = UnsupportedPlatform

// The data hub as DataSyncTask names it; sensor readings as ScoreLambda names them.
typealias HealthReporter = DataHub
typealias FloatHolder = SensorData

/** What SuspendStringFetcher reads a value from. */
fun interface ValueSource {
    suspend fun readValue(): String
}

/** What FetchContinuation2 reads all values from. */
fun interface CollectionSource {
    suspend fun getAll(filter: Any?): Any?
}
