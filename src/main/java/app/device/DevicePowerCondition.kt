/*
 * Reports the device's power-save state as an evaluated task and adds PowerManager to the
 * requirement it inherits.
 */
package app.device

import android.content.Context
import android.os.PowerManager
import androidx.core.content.ContextCompat

class DevicePowerCondition(
    private val appContext: Context,
    evaluator: ConstraintEvaluator,
) : EvaluatedTask(AppRuntime.create(), evaluator) {
    override suspend fun evaluate(runner: EvaluationRunner) {
        // Nothing to evaluate when the power service is unavailable
        val powerManager = ContextCompat.getSystemService(appContext, PowerManager::class.java) ?: return
        // The flag is read inside the lambda, so it is sampled only when the runner invokes it.
        runner.evaluate { powerManager.isPowerSaveMode }
    }

    override fun getRequirement() =
        super.getRequirement().merge(NamedDescriptor.forClass(PowerManager::class))
}
