package app.device

/**
 * Abstract base class for data providers that generate data for a single data ID type.
 * This class extends [DataProviderBase] and forwards `provideData` to [fetchData].
 *
 * @param T The type of data provided.
 * @param soleId The single [DataIdentifier] that this provider is responsible for.
 * @param evaluator The [ConstraintEvaluator] passed to the base class.
 */
abstract class SingleIdDataProvider<T>(soleId: DataIdentifier<T>, evaluator: ConstraintEvaluator) :
    DataProviderBase(evaluator) {

    // The list of IDs contains only the one ID passed in the constructor.
    private val providedIds = listOf(soleId)

    /**
     * Always exactly one id, the one given at construction, as the same list each time.
     */
    final override fun getDataIds(): List<DataIdentifier<T>> = providedIds

    /**
     * Ignores the requested id and returns the value from [fetchData].
     */
    final override suspend fun provideData(id: DataIdentifier<*>): Any? {
        // id is not compared with soleId, so callers should request only the id from getDataIds.
        return fetchData()
    }

    /**
     * Abstract method that subclasses must implement to asynchronously fetch the specific data value.
     * @return The data value of type T.
     */
    abstract suspend fun fetchData(): T
}
