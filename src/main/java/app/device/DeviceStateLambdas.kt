package app.device

// The identifier values DeviceStateCollector reads from the collected device ids.

internal class ConfigReader(private val ids: DatumResolver) : suspend () -> String? {
    override suspend fun invoke(): String? = ids.getNullable(DataKeys.androidId)
}

internal class StringSuspendLambda(private val ids: DatumResolver) : suspend () -> String? {
    override suspend fun invoke(): String? = ids.getNullable(DataKeys.afaToken)
}

internal class StringFetcher(private val ids: DatumResolver) : suspend () -> String? {
    override suspend fun invoke(): String? = ids.getNullable(DataKeys.gsf)
}

internal class ConfigFetchLambda(private val ids: DatumResolver) : suspend () -> String? {
    override suspend fun invoke(): String? = ids.getNullable(DataKeys.drm)
}
