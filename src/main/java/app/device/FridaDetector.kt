/*
 * Answers the frida-detected key with a boolean and gives null for any other identifier. Three
 * checks run in turn, and the first hit returns true: known files under /data/local/tmp, netstat
 * output naming frida or the port, and a failed bind on that port. Exceptions from the first two
 * checks are logged, and the next check still runs.
 */
package app.device

import java.io.File
import java.net.BindException
import java.net.ServerSocket

class FridaDetector : DataProvider2 {

    override fun getDataIds(): List<DataIdentifier<*>> = listOf(
        DataKeys.fridaDetectedKey
    )

    override suspend fun provide(identifier: DataIdentifier<*>): Any? {
        return when (identifier) {
            DataKeys.fridaDetectedKey -> isFridaPresent()
            else -> null
        }
    }

    /**
     * The same number is looked for in the netstat text and tried in the bind check.
     */
    private val port = 27042

    private fun isFridaPresent(): Boolean {
        try {
            val directories = listOf(
                "/data/local/tmp/frida-server",
                "/data/local/tmp/re.frida.server"
            )

            for (directory in directories) {
                if (File(directory).exists()) {
                    return true
                }
            }
        } catch (e: Exception) {
            ExceptionLogger.log(e)
        }

        var isFridaRunning = false

        try {
            val process = Runtime.getRuntime().exec("netstat -ln")
            val output = process.readText { it }
            // This is a plain substring match, so the port digits anywhere in the output count as
            // a hit.
            isFridaRunning = output.contains("frida") || output.contains(port.toString())
            process.waitFor()
            process.destroy()
        } catch (e: Exception) {
            ExceptionLogger.log(e)
        }

        if (isFridaRunning) return true

        // A port that cannot be bound is already taken, possibly by a frida server
        try {
            val socket = ServerSocket(port)
            socket.close()
        } catch (e: BindException) {
            // Only a BindException with this exact message counts; a bind failure with any other
            // message falls through to false.
            if (e.message?.contains("Address already in use") == true) {
               return true
            }
        }
        return false
    }

}
