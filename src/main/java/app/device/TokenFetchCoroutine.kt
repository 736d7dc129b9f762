package app.device

/**
 * Resolves the value for [DeviceIdKeys.resilient] from the source and returns it.
 */
internal class TokenFetchCoroutine(private val source: DatumResolver) {

    /**
     * Any exception from the lookup propagates, because nothing here catches it or supplies a
     * default.
     */
    suspend fun fetchToken(): String? =
        source.getOrThrow(DeviceIdKeys.resilient)
}
