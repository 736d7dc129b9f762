package app.device

import android.content.Context
import android.hardware.display.DisplayManager
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.util.DisplayMetrics
import androidx.core.content.ContextCompat
import com.belnevio.MMEConstants
import android.Manifest
import android.os.Build

// Data providers RiskModule and the Koin definitions name that the tree lacks.

/** The displays of the device with their metrics and rotation. */
class DisplayProvider(private val appContext: Context) : DataProvider2 {
    override fun getDataIds(): List<DataIdentifier<*>> = listOf(DataKeys.displayInfoKey)

    override suspend fun provide(id: DataIdentifier<*>): Any? =
        appContext.getSystemServiceOf(DisplayManager::class).displays.map { display ->
            val metrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            display.getRealMetrics(metrics)
            DisplayInfo(metrics, display.rotation)
        }
}

/** The results of the last Wi-Fi scan. */
class WifiScanSource(private val appContext: Context, evaluator: ConstraintEvaluator) :
    SingleIdDataProvider<List<ScanResult>>(DataKeys.wifiScanResultsKey, evaluator) {
    override fun getRequirement(): NamedDescriptor = super.getRequirement() merge
        NamedDescriptor.disclosure(MMEConstants.DISCLOSURES.LOCATION) merge
        NamedDescriptor.feature("android.hardware.wifi") merge
        NamedDescriptor.permission(Manifest.permission.ACCESS_FINE_LOCATION)

    override suspend fun fetchData(): List<ScanResult> = appContext.getSystemServiceOf(WifiManager::class).scanResults
}

/** Fills the USB log, one object per attached device. */
class ProbeSource(private val appContext: Context, evaluator: ConstraintEvaluator) :
    EvaluatedTask(AppRuntime.usbDeviceLogs, evaluator) {
    override fun getRequirement(): NamedDescriptor = super.getRequirement() merge NamedDescriptor.systemService(UsbManager::class)

    override suspend fun evaluate(runner: EvaluationRunner) {
        val usbManager = appContext.getSystemServiceOf(UsbManager::class)
        usbManager.deviceList.values.forEach { device -> runner.evaluate { collectDevice(usbManager, device) } }
    }

    private suspend fun PreferenceStore.collectDevice(usbManager: UsbManager, device: UsbDevice) {
        record("device_name", onSuccess = UsbDeviceNameFetcher(device)::fetchDeviceName)
        record("device_id", onSuccess = deviceIdLambda(device))
        record("vendor_id", onSuccess = VendorIdLambda(device))
        record("product_id", onSuccess = UsbProductIdFetcher(device)::fetchProductId)
        record("product_name", onSuccess = UsbProductNameFetcher(device)::fetchProductName)
        record("device_class", onSuccess = UsbDeviceClassLambda(device)::invoke)
        record("interface_count", onSuccess = UsbInterfaceCountLambda(device))
        record("interfaces", onSuccess = UsbInterfaceCollector(device)::collectInterfaces)
        record("has_permission", onSuccess = UsbPermissionCheck(usbManager, device)::hasUsbPermission)
    }
}

/** A device fingerprint: a SHA-256 of the build and the device ids, sent as the anomaly id. */
class DeviceFingerprintProvider(private val appContext: Context, private val dataHub: DataHub) : DataProvider2 {
    override fun getDataIds(): List<DataIdentifier<*>> = listOf(DataKeys.anomaly)

    override suspend fun provide(id: DataIdentifier<*>): Any? = provide()

    suspend fun provide(): String {
        val ids = dataHub.fetchAll(listOf(DataKeys.androidId, DataKeys.drm, DataKeys.gsf))
        val parts = listOf(Build.FINGERPRINT, appContext.packageName) +
            listOf(DataKeys.androidId, DataKeys.drm, DataKeys.gsf).map { ids.getNullable(it) }
        return EncodingUtils.sha256Hex(parts.joinToString("|"))
    }
}

/** A provider of the auxiliary services' logs. */
typealias DataCollector = DataProvider2

/** The telephony service ServiceModules holds for the phone-state collectors. */
class PhoneState(val context: Context, val telephonyManager: android.telephony.TelephonyManager)
