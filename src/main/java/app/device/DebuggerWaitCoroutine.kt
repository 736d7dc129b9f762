package app.device

/**
 * Reads the "wait_for_debugger" setting through the client's settings reader.
 */
internal class DebuggerWaitCoroutine(private val client: AppContext) {

    /**
     * The return type is Number, so callers convert, for example with toInt(), before comparing.
     */
    suspend fun waitForDebugger(): Number? =
        client.settings.getIntSetting("wait_for_debugger")
}
