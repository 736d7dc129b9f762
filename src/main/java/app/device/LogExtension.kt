package app.device

import kotlin.reflect.KClass

abstract class LogExtension<T : EvaluatedTask> (extendsProvider: KClass<T>) {
    private val kclass: KClass<T> = extendsProvider

    // Picks the branch from the remainder of the call id against the runtime key.
    private fun dispatch(type: Int, vararg params: Any?): Any? = when (type % (DispatchKeys.key xor 0x316C1988)) {
        2 -> kclass
        else -> null
    }

    abstract suspend fun extendLogObj(evaluatedTask: EvaluatedTask, preferenceStore: PreferenceStore)

    /**
     * Read through dispatch; the cast fails if dispatch returns null instead of the stored class.
     */
    @Suppress("UNCHECKED_CAST")
    val extendsProvider: KClass<T> get() = dispatch(2) as KClass<T>
}
