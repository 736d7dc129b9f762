/*
 * Routes datum requests to registered providers and turns each provider's raw output into a
 * holder. register links every identifier a provider reports to that provider's registration, and
 * combine and the fetch path look providers up through this map. Fetches run on
 * Dispatchers.Default through ItemGrouper, which is handed this hub. The companion's fetchWith
 * exposes the private fetchDatums to other code in the package. Each raw result passes through
 * coerce, which wraps errors, enforces nullability and converts primitive values to the
 * identifier's declared type.
 */
package app.device

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.reflect.typeOf

class DataHub(){
    private val providers = mutableListOf<ProviderRegistration>()

    /**
     * Identifiers with no registered provider are skipped, and only DataProviderBase instances
     * contribute. toSet drops repeated provider objects, so a provider serving several identifiers
     * is merged once. Merging starts from UnconstrainedApiLevel, which is returned unchanged for
     * an empty list.
     */
    fun combine(ids: List<DataIdentifier<*>>): NamedDescriptor{
        val providers = ids.mapNotNull { providerByDatum[it] }
        val registrations = providers.map { it.provider }
        val x = registrations
            .filterIsInstance<DataProviderBase>()
            .toSet()
            .map { it.requirement }
            .fold(UnconstrainedApiLevel as NamedDescriptor) { acc, it ->
                DescriptorMerger.merge(acc, it)
            }
        return x
    }

    /**
     * The hub itself is passed so that ItemGrouper can reach its registrations; the grouping runs
     * on the Default dispatcher.
     */
    suspend fun fetchAll(ids: List<DataIdentifier<*>>): DatumResolver {
        return withContext(Dispatchers.Default) {
            ItemGrouper(ids, this@DataHub).run()
        }
    }

    suspend fun collect(ids: List<DataIdentifier<*>>): DatumResolver = fetchAll(ids)

    suspend fun <T> collectValue(id: DataIdentifier<T>): T? = fetch(id)

    suspend fun <T> fetch(id: DataIdentifier<T>): T? {
        return fetchSingle(id)
    }

    /**
     * A single fetch reuses the batch path with a one-element list, then reads that identifier
     * back with getNullable.
     */
    private suspend fun <T> fetchSingle(id: DataIdentifier<T>): T? {
        return fetchAll(listOf(id)).getNullable(id)
    }

    /**
     * Each provider gets its own registration. If two providers report the same identifier, the
     * later one overwrites the earlier mapping.
     */
    fun register(providers: List<DataProvider2>) {
        providers.forEach {
            val registration = ProviderRegistration(it)
            this.providers.add(registration)
            it.getDataIds().forEach{ id -> providerByDatum[id] = registration }
        }
    }

    /**
     * Filled only by register and read by combine, keyed by identifier.
     */
    internal val providerByDatum = mutableMapOf<DataIdentifier<*>, ProviderRegistration>()



    /**
     * Identifiers are fetched one after another. A throw from provide or from coercion becomes an
     * error holder for that identifier alone, so the remaining identifiers are still fetched.
     */
    private suspend fun fetchDatums(ids: List<DataIdentifier<*>>, provider: DataProvider2): List<Pair<DataIdentifier<*>, RegistryHolder>> {
        return ids.map { id ->
            id to (kotlin.runCatching { provider.provide(id) }
                    .mapCatching { coerce(id, provider, it) }
                    .getOrElse { RegistryHolder.ofError(it) })
        }
    }

    /**
     * The checks run in order: holders pass through as they are, and returned exceptions become
     * error holders. A null value is accepted only when the identifier's type is nullable;
     * otherwise the throw is caught by fetchDatums.
     */
    private fun coerce(id: DataIdentifier<*>, provider: DataProvider2, raw: Any?): RegistryHolder {
        return when {
            raw is RegistryHolder -> raw
            raw is Exception      -> RegistryHolder.ofError(raw)
            raw == null        -> if (id.type.isMarkedNullable) RegistryHolder.ofValue(null) else throw IllegalStateException("DataProvider ${provider::class} produced a `null` value for for datum $id, which cannot be null.")
            else               -> RegistryHolder.ofValue(coerceValue(id, provider, raw))
        }
    }

    // Converts a raw provider value to the datum's declared primitive type, warning whenever a conversion is attempted.
    private fun coerceValue(id: DataIdentifier<*>, provider: DataProvider2, raw: Any): Any? {
        val type = id.type
        when {
            type == stringType || type == nullableStringType -> return when (raw) {
                is String -> raw
                else -> RegistryHolder2.logWarn("DataProvider ${provider::class} produced a ${raw::class} ($raw) when a ${String::class} was required. Attempting coercion.").let {
                    raw.toString()
                }
            }
            // Numbers are checked only for being strictly below Int.MAX_VALUE and then truncated,
            // so Double 3.9 becomes 3. A non-numeric String throws NumberFormatException.
            type == intType || type == nullableIntType -> return when (raw) {
                is Int -> raw
                else -> RegistryHolder2.logWarn("DataProvider ${provider::class} produced a ${raw::class} ($raw) when a ${Int::class} was required. Attempting coercion.")
                    .let { when (raw) {
                        is String -> raw.toInt()
                        is Long -> raw.also { check(it < Int.MAX_VALUE) }.toInt()
                        is Float -> raw.also { check(it < Int.MAX_VALUE) }.toInt()
                        is Double -> raw.also { check(it < Int.MAX_VALUE) }.toInt()
                        else -> throw IllegalStateException("For $id, DataProvider ${provider::class} produced a ${raw::class} value ($raw) when an ${Int::class} was required. Coercion is not possible.")
                    } }
            }
            // Fractional values truncate toward zero, so 2.7 becomes 2.
            type == longType || type == nullableLongType -> return when (raw) {
                is Long -> raw
                else -> RegistryHolder2.logWarn("DataProvider ${provider::class} produced a ${raw::class} value ($raw) when a ${Long::class} was required. Attempting coercion.")
                    .let { when (raw) {
                        is String -> raw.toLong()
                        is Int -> raw.toLong()
                        is Float ->raw.toLong()
                        is Double -> raw.toLong()
                        else -> throw IllegalStateException("For $id, DataProvider ${provider::class} produced a ${raw::class} value when an ${Long::class} was required. Coercion is not possible.")
                    } }
            }
            // toBooleanStrict accepts exactly "true" or "false"; any other string throws.
            type == booleanType || type == nullableBooleanType -> return when (raw) {
                is Boolean -> raw
                else -> RegistryHolder2.logWarn("DataProvider ${provider::class} produced a ${raw::class} value ($raw) when a ${Boolean::class} was required. Attempting coercion.")
                    .let { when (raw) {
                        is String -> raw.toBooleanStrict()
                        else -> throw IllegalStateException("For $id, DataProvider ${provider::class} produced a ${raw::class} value when an ${Boolean::class} was required. Coercion is not possible.")
                    } }
            }

            else -> {
                // Types other than the four primitives and their nullable forms are returned
                // unchanged, without any conversion.
                return raw
            }
        }
    }

    /**
     * These are KType constants compared by equality with id.type. typeOf distinguishes String
     * from String?, so both forms are listed.
     */
    companion object {
        private val stringType = typeOf<String>()
        private val nullableStringType = typeOf<String?>()
        private val intType = typeOf<Int>()
        private val nullableIntType = typeOf<Int?>()
        private val longType = typeOf<Long>()
        private val nullableLongType = typeOf<Long?>()
        private val booleanType = typeOf<Boolean>()
        private val nullableBooleanType = typeOf<Boolean?>()

        /**
         * Lets package code run fetchDatums against a given hub and provider.
         */
        internal suspend fun fetchWith(hub: DataHub, ids: List<DataIdentifier<*>>, provider: DataProvider2) =
            hub.fetchDatums(ids, provider)
    }
}
