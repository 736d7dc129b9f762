/*
 * Supplies the first part of the value stored under the cell tower lat-long key, or null when that
 * value is null.
 */
package app.device

internal class FirstValueLambda(private val source: DatumResolver) : suspend () -> Number? {
    override suspend fun invoke(): Number? = fetchFirstValue()

    suspend fun fetchFirstValue(): Number? = source.getOrThrow(DataKeys.cellTowerLatLongKey)?.first
}
