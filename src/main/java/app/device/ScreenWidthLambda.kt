/*
 * Reports the pixel width from the first resolved display entry. It returns 0 when the key is
 * unresolved, the list is empty or metrics is null.
 */
package app.device

internal class ScreenWidthLambda(
    private val owner: DatumResolver
) : suspend () -> Number {
    override suspend fun invoke(): Number = owner.getNullable(DataKeys.displayInfoKey)?.firstOrNull()?.metrics?.widthPixels ?: 0
}
