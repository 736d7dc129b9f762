package app.device

/**
 * Reads a range value from the camera characteristics of a previously obtained result.
 */
internal class FrequencyRangeFetcher(private val source: Result<Any?>) {
    /**
     * Returns the range as "lower,upper", or null if it is unavailable.
     *
     * @throws Throwable the failure held by the source result, if any.
     */
    suspend fun fetchFrequencyRange(): String? {
        // A failed source result is rethrown here, before any camera query runs.
        val characteristics = Wrapper.getCameraCharacteristics(source.getOrThrow())
        val key = SensitivityRangeKeyProvider.getSensitivityRangeKey()
        val range = CharacteristicKeyReader.readCharacteristic(
            characteristics,
            key,
        )
        // A null range yields null; otherwise bounds such as 100 and 3200 give "100,3200".
        val parsedRange = RangeAdapter.getRange(range)
        return parsedRange?.let {
            val lower = RangeLowerAccessor.getLowerBound(it)
            val upper = RangeUpperProxy.getUpperBound(it)
            "$lower,$upper"
        }
    }
}
