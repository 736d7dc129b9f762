/*
 * Returns the second element of the cell-tower entry, or null when the resolver yields none.
 */
package app.device

internal class PairSecondLambda(private val source: DatumResolver){
    suspend fun awaitValue(): Int? = source.getOrThrow(DataKeys.cellTowerLatLongKey)?.second
}
