package app.device

/**
 * Resolves a DataIdentifier to its value from a collected snapshot of evaluations.
 *
 * - [getNullable]: returns null (after logging) when the datum was collected but is unavailable.
 * - [getOrThrow]: throws an exception describing why the datum is unavailable.
 * - [getOrFallback]: returns a caller-specified value for any non-success state.
 * - [getState]: returns the raw outcome.
 */
class DatumResolver(evals: List<Pair<DataIdentifier<*>, RegistryHolder>>) {

    /**
     * toMap keeps the last pair when an identifier appears more than once, so later evaluations
     * win.
     */
    private val map: Map<DataIdentifier<*>, RegistryHolder> = evals.toMap()

    /**
     * GETTER: Returns the value, or null when the datum was collected but is unavailable.
     * Throws [NoSuchElementException] if the datum was never collected.
     * RELATED: [getOrThrow], [getState]
     */
    fun <T> getNullable(id: DataIdentifier<T>): T? {
        // A missing entry throws, while a collected but unavailable one yields null: a
        // MessageWrapper is logged as a warning, and any other outcome at info.
        return when (val v = map[id]) {
            is DatumSuccess -> {
                // The cast is unchecked because T is erased, so a mismatched value only fails
                // where the caller uses it.
                @Suppress("UNCHECKED_CAST")
                v.getValue() as T
            }
            null -> throw NoSuchElementException("$id was not collected")
            is MessageWrapper -> {
                SdkLogger.warn("Datum $id unavailable due to $v")
                null
            }
            else -> {
                SdkLogger.info("Datum $id unavailable due to $v")
                null
            }
        }
    }



    /**
     * GETTER: Returns the value, or throws an exception describing why it is unavailable.
     * RELATED: [getNullable]
     */
    fun <T> getOrThrow(id: DataIdentifier<T>): T {
        // There is no else branch, so every RegistryHolder subtype must be listed here for this to
        // compile.
        return when (val v = map[id]) {
            is DatumSuccess -> {
                @Suppress("UNCHECKED_CAST")
                v.getValue() as T
            }
            is ErrorOutcome    -> throw v.exception
            is MessageWrapper  -> throw IllegalStateException("$id unavialable due an error: ${v.message}")
            is ConstraintViolation -> throw IllegalStateException("$id unavailable due to unsatisfied constraint: ${v.constraint.describe()}")
            is DisclosureRequirement     -> throw IllegalStateException("$id unavailable due to missing disclosure: ${v.disclosure}")
            is PermissionDenied -> throw IllegalStateException("$id unavailable due to missing permission: ${v.getPermission()}")
            // These two outcomes are matched by equality and raise a plain Exception rather than
            // IllegalStateException.
            NotApplicable,
            UnsupportedPlatform -> throw Exception("Datum $id is not available on this device")
            is NoProvider      -> throw IllegalStateException("No DataProvider found for $id")
            null               -> throw NoSuchElementException("$id was not collected")
        }
    }

    /**
     * GETTER: Returns the caller-supplied [fallback] result for any non-success state.
     * Throws [NoSuchElementException] if the datum was never collected.
     * RELATED: [getOrThrow], [getNullable]
     */
    fun <T> getOrFallback(id: DataIdentifier<T>, fallback: (RegistryHolder) -> T): T {
        return when (val v = map[id]) {
            is DatumSuccess -> {
                @Suppress("UNCHECKED_CAST")
                v.getValue() as T
            }
            // The fallback sees the raw outcome and is never called for a success or a missing
            // entry.
            null -> throw NoSuchElementException("$id was not collected")
            else -> fallback(v)
        }
    }

    /**
     * GETTER: Returns the raw [RegistryHolder] for [id], or null if never collected.
     * RELATED: [getOrThrow], [getNullable]
     */
    operator fun <T> get(id: DataIdentifier<T>): T? = getNullable(id)

    fun <T> getString(id: DataIdentifier<T>): T? = getNullable(id)

    @Suppress("UNCHECKED_CAST")
    fun <T> getMapped(id: DataIdentifier<T>, fallback: (RegistryHolder) -> T?): T? =
        getOrFallback(id as DataIdentifier<T?>, fallback)

    fun <T> getState(id: DataIdentifier<T>): RegistryHolder? {
        // Null here means the datum was never collected, and nothing is logged.
        return map[id]
    }
}
