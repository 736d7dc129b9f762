package app.device

class DataManagerHandler(
	private val dataManager: DataHub,
	evaluator: ConstraintEvaluator
) : EvaluatedTask(AppRuntime.instance.runtimeLabel(), evaluator) {

	companion object {
		/**
		 * Lets code outside the instance reach the private data hub.
		 */
		fun getDataManager(vm: DataManagerHandler) = vm.dataManager
	}

	override suspend fun evaluate(runner: EvaluationRunner) {
		runner.evaluate(DataManagerEvaluation(this))
	}

}
