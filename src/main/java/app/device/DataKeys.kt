/*
 * Holds one typed identifier per kind of collected device value, pairing a string name with the
 * full Kotlin type from typeOf so that nullability is part of the key. Every identifier is
 * appended to a private list as it is created, including those built later through logInfo.
 */
package app.device

import android.net.wifi.ScanResult
import com.belnevio.MalwareLog
import kotlin.reflect.KType
import kotlin.reflect.typeOf

// Typed keys for collected device data; every key created here is recorded in [keys].
object DataKeys {
    /**
     * Must stay above the key properties. Object properties initialize in declaration order, so if
     * this list were moved below them it would still be null when the first createAndRegister call
     * adds to it.
     */
    private val keys = mutableListOf<DataIdentifier<*>>()

    val accelerometerSnapshotKey: DataIdentifier<AccelerometerSnapshot> =
        createAndRegister("accelerometer_snapshot", typeOf<AccelerometerSnapshot>())

    val accelerometerGyroKey: DataIdentifier<SensorData> =
        createAndRegister("accelerometer_gyro_data", typeOf<SensorData>())

    val allSensorDataKey: DataIdentifier<SensorData> =
        createAndRegister("all_sensor_data", typeOf<SensorData>())

    val displayInfoKey: DataIdentifier<List<DisplayInfo>> =
        createAndRegister("display_info", typeOf<List<DisplayInfo>>())

    val fridaDetectedKey: DataIdentifier<Boolean> =
        createAndRegister("frida_detected", typeOf<Boolean>())

    val malwareReportKey: DataIdentifier<MalwareLog> =
        createAndRegister("malware_report", typeOf<MalwareLog>())

    /**
     * typeOf keeps the question mark, so this KType differs from the KType of a key declared with
     * a non-null Int.
     */
    val cellTowerIdKey: DataIdentifier<Int?> =
        createAndRegister("cell_tower_id", typeOf<Int?>())

    val localAreaCodeKey: DataIdentifier<Int?> =
        createAndRegister("local_area_code", typeOf<Int?>())

    val cellTowerLatLongKey: DataIdentifier<Pair<Int, Int>?> =
        createAndRegister("cell_tower_latlong", typeOf<Pair<Int, Int>?>())

    val wifiScanResultsKey: DataIdentifier<List<ScanResult>> =
        createAndRegister("wifi_scan_results", typeOf<List<ScanResult>>())

    val afaToken: DataIdentifier<String?> = createAndRegister("afa_token", typeOf<String?>())
    val advertisingId: DataIdentifier<String?> = createAndRegister("advertising_id", typeOf<String?>())
    val androidId: DataIdentifier<String?> = createAndRegister("android_id", typeOf<String?>())
    val anomaly: DataIdentifier<String?> = createAndRegister("anomaly_id", typeOf<String?>())
    val drm: DataIdentifier<String?> = createAndRegister("drm_id", typeOf<String?>())
    val gsf: DataIdentifier<String?> = createAndRegister("gsf_id", typeOf<String?>())
    val resilient: DataIdentifier<String?> = createAndRegister("resilient_id", typeOf<String?>())

    /**
     * Public way to make more keys at runtime. Names are not checked, so calling it twice with one
     * name records two separate identifiers.
     */
    fun <T> logInfo(name: String, type: KType): DataIdentifier<T> = createAndRegister(name, type)

    private fun <T> createAndRegister(name: String, type: KType): DataIdentifier<T> {
        val key = DataIdentifier<T>(name, type)
        keys.add(key)
        return key
    }
}
