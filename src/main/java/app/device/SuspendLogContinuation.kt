/*
 * Stores the given value, then returns the scanner's collectCategoriesFor result for a null
 * argument.
 */
package app.device

internal class SuspendLogContinuation(private val scanner: MalwareScanner) {
    private var result: Any? = null

    suspend fun run(result: Any?): Any? {
        this.result = result // 保存输入参数
        return scanner.collectCategoriesFor(null)
    }
}
