/*
 * Returns the local area code datum as text, or null when it is absent.
 */
package app.device

class IdLookup(private val owner: DatumResolver) {
    suspend fun fetchIdString(): String? {
        val id = owner.getOrThrow(DataKeys.localAreaCodeKey)
        return id?.toString()
    }
}
