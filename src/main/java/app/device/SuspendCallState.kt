/*
 * Wraps the scanner's scanDeviceAsync in a suspending runState call.
 */
package app.device

internal class SuspendCallState(private val client: MalwareScanner) {
    suspend fun runState() = client.scanDeviceAsync()
}
