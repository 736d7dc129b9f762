/*
 * Task that holds a fixed list of permission names. When evaluated, it hands the runner a
 * PermissionsLoadLambda bound to itself, so that work can read appContext and permissions. Its
 * requirement is UnconstrainedApiLevel, and its id comes from AppRuntime.logId().
 */
package app.device

import android.content.Context

class PermissionCollector(internal val appContext: Context, evaluator: ConstraintEvaluator) : EvaluatedTask(AppRuntime.logId(), evaluator) {
    override fun getRequirement(): Requirement = UnconstrainedApiLevel

    /**
     * This has no initializer and is assigned once in init.
     */
    internal val permissions: List<String>

    /**
     * Nothing is read here; the lambda gets this task and does the work when the runner calls it.
     */
    override suspend fun evaluate(runner: EvaluationRunner) {
        runner.evaluate(PermissionsLoadLambda(this))
    }
    
    init {
        // After init the list holds 23 names: the 22 listed here plus USE_FINGERPRINT added below.
        // It stays a MutableList behind the read-only List type.
        val list = mutableListOf(
            "android.permission.READ_PHONE_STATE",
            "android.permission.ACCESS_WIFI_STATE",
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.INTERNET",
            "android.permission.CHANGE_WIFI_STATE",
            "android.permission.GET_ACCOUNTS",
            "android.permission.GET_PACKAGE_SIZE",
            "android.permission.GET_TASKS",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_BACKGROUND_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.BLUETOOTH",
            "android.permission.BLUETOOTH_ADMIN",
            "android.permission.BLUETOOTH_SCAN",
            "android.permission.BLUETOOTH_CONNECT",
            "android.permission.READ_CALENDAR",
            "android.permission.READ_CONTACTS",
            "android.permission.READ_SMS",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_CALL_LOG",
            "android.permission.QUERY_ALL_PACKAGES",
            "com.google.android.providers.gsf.permission.READ_GSERVICES")
        list.add("android.permission.USE_FINGERPRINT")
        permissions = list
    }
}
