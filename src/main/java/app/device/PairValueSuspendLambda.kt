package app.device

/**
 * Reads the pair stored under [DataKeys.getCellTowerLatLongKey] and returns its
 * second value as an integer string, or null if nothing is stored.
 */
internal class PairValueSuspendLambda(
    private val source: DatumResolver,
) {
    suspend fun loadValue(): String? {
        val key = DataKeys.cellTowerLatLongKey
        val getOrThrow: Pair<*, Number>? = source.getOrThrow(key)
        // toInt truncates toward zero, so a stored second value of 12.9 yields "12".
        return getOrThrow?.let { (_, second) -> second.toInt().toString() }
    }
}
