/*
 * Reads the cell tower id from a DatumResolver as a Number.
 */
package app.device

internal class NumberFetchAction(private val provider: DatumResolver) {
    suspend fun fetchCount(): Number? = provider.getOrThrow(DataKeys.cellTowerIdKey)
}
