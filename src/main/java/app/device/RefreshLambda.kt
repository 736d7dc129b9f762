package app.device

/**
 * Fetches the client status with the default arguments.
 */
internal suspend fun client_status_refresh(source: ClientStatusSource): ClientStatus? {
    // A null from the source is returned unchanged to the caller.
    val status = source.fetchRemoteStatus()
    return status
}
