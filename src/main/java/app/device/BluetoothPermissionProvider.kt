package app.device

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * Reads the Bluetooth adapter state. Requires the BluetoothManager service and the
 * Bluetooth permissions that apply to the running SDK level.
 */
class BluetoothPermissionProvider(
    private val appContext: Context,
    evaluator: ConstraintEvaluator
) : EvaluatedTask(
    logId = AppRuntime.bluetoothId(),
    evaluator = evaluator
) {
    override suspend fun evaluate(runner: EvaluationRunner) {
        val bluetoothManager = ContextCompat.getSystemService(appContext, BluetoothManager::class.java)
        // The adapter is null when the service is missing or the device has no Bluetooth, and the
        // collector then receives null.
        val contextAdapter = bluetoothManager?.let { manager ->
            manager.adapter
        }

        runner.evaluate(BluetoothStateCollector(contextAdapter)::collect)
    }

    override fun getRequirement(): ConstraintDescriptor {
        fun checkPermission(permission: String) = ConstraintDescriptor.permission(permission)

        // The base requirements are kept and the BluetoothManager service is added to them.
        val initialDescriptor = super.getRequirement()
            .merge(
                ConstraintDescriptor.serviceClass(BluetoothManager::class)
            )

        // From API level S, BLUETOOTH_SCAN and BLUETOOTH_CONNECT replace BLUETOOTH and
        // BLUETOOTH_ADMIN, so only one pair is required.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            initialDescriptor
                .merge(checkPermission(Manifest.permission.BLUETOOTH_SCAN))
                .merge(checkPermission(Manifest.permission.BLUETOOTH_CONNECT))
        } else {
            initialDescriptor
                .merge(checkPermission(Manifest.permission.BLUETOOTH_ADMIN))
                .merge(checkPermission(Manifest.permission.BLUETOOTH))
        }
    }
}
