package app.device

import android.content.Context

/**
 * Reads selected Android system properties via `getprop` sub-process output parsing.
 */
class SystemPropsCollector(
    internal val appContext: Context,
    evaluator: ConstraintEvaluator,
    internal val osInfoService: RomDetector,
    internal val settings: SettingsReader,
) : EvaluatedTask(DefaultSchedulerHolder.scheduler(), evaluator) {

    internal val serviceRequirement = NamedDescriptor.forId(28)

    override suspend fun evaluate(runner: EvaluationRunner) {
        runner.evaluate(DeviceSettingsCollector(this)::collectSettings)
    }

    // A null set is passed on to the parser as is.
    private fun readProperties(set: Set<String>? = null): Map<String, String> {
        // Each getprop line reads as [name]: [value]; both groups need one character, so empty
        // values never match.
        val regex = Regex("\\[(.+?)]: \\[(.+?)]")
        val process = Runtime.getRuntime().exec("getprop")
        return readOutput(process, ProcessOutputParser(set, regex))
    }

    /**
     * Starts a new getprop process on every call; null when no line matched that name.
     */
    internal fun lookupProperty(name: String): String? = readProperties(setOf(name))[name]
}
