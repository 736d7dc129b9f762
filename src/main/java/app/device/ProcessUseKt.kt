/*
 * Runs the block with this process and destroys the process afterwards, whether the block returns
 * or throws.
 */
package app.device

public inline fun <T> Process.use(block: (Process) -> T): T {
    try {
        return block(this)
    } finally {
        destroy()
    }
}
