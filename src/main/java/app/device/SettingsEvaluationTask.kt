package app.device

/**
 * Evaluation task that runs a settings sync through the evaluation runner.
 */
class SettingsEvaluationTask(
    internal val settings: SettingsReader,
    evaluator: ConstraintEvaluator
) : EvaluatedTask(AppRuntime.instance.taskContext(), evaluator) {

    /**
     * Each evaluation hands the runner a new SettingsSync bound to this task.
     */
    override suspend fun evaluate(runner: EvaluationRunner) {
        runner.evaluate(SettingsSync(this)::syncSettings)
    }
}
