/*
 * Declares a telephony-keyed evaluated task that runs a TelephonyCollector built around itself,
 * adds the telephony hardware feature to the inherited requirement, and offers a telephony manager
 * and a reflective system-property reader.
 */
package app.device

import android.content.Context
import android.telephony.TelephonyManager

class DeviceInfoProbe(
    appContext: Context,
    evaluator: ConstraintEvaluator
) : EvaluatedTask(TaskIds.telephony(), evaluator) {

    /**
     * Null when the service is missing or is not a TelephonyManager, because of the safe cast.
     */
    internal val telephonyManager = appContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

    private val slotCount = 2

    override suspend fun evaluate(runner: EvaluationRunner) {
        runner.evaluate(TelephonyCollector(this))
    }

    override fun getRequirement(): NamedDescriptor {
        val baseReq = super.getRequirement()
        return DescriptorMerger.merge(baseReq, NamedDescriptor.of("android.hardware.telephony"))
    }

    // Reads a system property through the hidden android.os.SystemProperties API
    internal fun readProperty(key: String): String? {
        val c = Class.forName("android.os.SystemProperties")
        val get = c.getMethod("get", String::class.java)
        return get.invoke(c, key) as? String
    }
}
