package app.device

import java.io.BufferedReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Starts [command] on the IO dispatcher, guards it with a job that ends it after [timeoutMs]
 * and hands its output reader to [callback].
 */
internal suspend fun runForEachLineInOutput(
        vararg command: String,
        timeoutMs: Long,
        callback: (BufferedReader) -> Unit
    ): Unit = coroutineScope {

        val process = withContext(Dispatchers.IO) {
            ProcessBuilder(*command).start()
        }

        // This is a watchdog that destroys the process if reading outlasts timeoutMs.
        val job = launch {
            delay(timeoutMs)
            process.destroy()
        }

        process!!.readOutput { reader ->
            callback(reader)
            // Cancelling the watchdog lets coroutineScope return without waiting out timeoutMs.
            job.cancel()
            process.destroy()
        }
    }
