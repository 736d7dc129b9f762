/*
 * Returns the first cell-tower lat/long component converted to Int, as text, or null.
 */
package app.device

class CodeLookup(
    private val provider: DatumResolver,
) {
    internal suspend fun readCode(): String? {
        return provider.getOrThrow(DataKeys.cellTowerLatLongKey)?.first?.toInt()?.toString()
    }
}
