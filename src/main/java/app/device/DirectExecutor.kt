package app.device

import java.util.concurrent.Executor

/** Runs each command immediately on the calling thread. */
internal object DirectExecutor : Executor {
    override fun execute(command: Runnable) {
        // Exceptions thrown by the command propagate directly to the caller of execute.
        command.run()
    }
}
