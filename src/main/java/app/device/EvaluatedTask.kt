/*
 * Base for log-collection providers: fetchData hands a new failure-collecting EvaluationRunner to
 * the subclass's evaluate, then packages its results under the log id's name.
 */
package app.device

abstract class EvaluatedTask(
    private val logId: DataIdentifier<LogCollectionResults>,
    evaluator: ConstraintEvaluator)
        : SingleIdDataProvider<LogCollectionResults>(logId, evaluator) {

    final override suspend fun fetchData(): LogCollectionResults {
        // A new runner per fetch keeps earlier results out.
        val runner = EvaluationRunner(evaluator, collectFailures = true)
        evaluate(runner)
        return LogCollectionResults(logId.name, requirement, runner.getResults())
    }

    abstract suspend fun evaluate(runner: EvaluationRunner)

    /** Remainders no subclass handles select nothing. */
    open fun dispatchEntry(i: Int, vararg os: Any?): Any? = null
}
