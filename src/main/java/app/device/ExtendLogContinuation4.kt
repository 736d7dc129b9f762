/*
 * Records the input, then calls the logger's extendLogObj with two null arguments through a
 * suspend function reference.
 */
package app.device

internal class ExtendLogContinuation4(private val extender: DeviceFeatureLogger) {
    private var input: Any? = null

    suspend fun extend(input: Any?): Any? {
        this.input = input // 保存输入参数
        return (extender::extendLogObj as suspend (EvaluatedTask?, PreferenceStore?) -> Unit)(null, null)
    }
}
