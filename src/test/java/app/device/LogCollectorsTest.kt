package app.device

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.ACCESS_NETWORK_STATE
import android.Manifest.permission.ACCESS_WIFI_STATE
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.FEATURE_LOCATION
import android.content.pm.PackageManager.FEATURE_TELEPHONY
import android.content.pm.PackageManager.FEATURE_WIFI
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.telephony.TelephonyManager
import com.belnevio.MMEConstants.DISCLOSURES
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CellIdentityGsmBuilder
import org.robolectric.shadows.CellInfoGsmBuilder
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import standin.AndroidKeyStoreProvider

/**
 * The logs sendDeviceData collects, as the SDK's client puts them into the aggregate log it sends.
 */
@RunWith(RobolectricTestRunner::class)
class LogCollectorsTest {
    private val core = run {
        AndroidKeyStoreProvider.install()
        CoroutineBridge.initializeContext(RuntimeEnvironment.getApplication())
        SdkCore
    }
    /** The context the SDK keeps from its start (the first test's application): the device its collectors read. */
    private val app = core.get(Context::class) as Application

    /** The aggregate log of the tables with the disclosures given, as its JSON goes out. */
    private fun aggregateLog(disclosures: Map<DISCLOSURES, Boolean>?, vararg tables: String): JsonObject {
        core.stateManager.updateDisclosures(disclosures)
        var entry: ReplayChecker? = null
        // location answers come on the main looper
        val collecting = Thread { entry = runBlocking { core.apiCore.requestSigfileList("tx-1", tables.toList()).first } }
        collecting.start()
        while (collecting.isAlive) shadowOf(Looper.getMainLooper()).idle()
        val json = core.get(JsonCodec::class).encode(entry!!, PolymorphicSerializer(ReplayChecker::class))
        return Json.parseToJsonElement(json).jsonObject["data"]!!.jsonObject
    }

    private fun JsonObject.log(table: String) = get(table)!!.jsonArray.single().jsonObject

    @Test
    fun sendDeviceDataFillsEachLogFromTheDevice() {
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42))
        shadowOf(app.packageManager).setSystemFeature(FEATURE_TELEPHONY, true)
        shadowOf(app.packageManager).setSystemFeature(FEATURE_WIFI, true)
        shadowOf(app).grantPermissions(ACCESS_WIFI_STATE, ACCESS_NETWORK_STATE)
        Settings.System.putFloat(app.contentResolver, Settings.System.FONT_SCALE, 1.5f)
        shadowOf(app.getSystemService(TelephonyManager::class.java)!!).setNetworkOperatorName("Stand-in Mobile")
        app.getSystemService(WifiManager::class.java)!!.isWifiEnabled = false
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java)!!)
        val light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT).also(sensors::addSensor)
        Thread {
            repeat(1000) {
                if (sensors.listeners.isNotEmpty()) sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, floatArrayOf(321f)).build())
                Thread.sleep(2)
            }
        }.start()

        val logs = aggregateLog(null, "device_info_logs", "battery_info_logs", "system_settings_logs", "wifi_connection_logs",
            "telephony_info_logs", "sensor_info_logs", "root_check_logs", "screen_logs")

        assertEquals(app.resources.displayMetrics.widthPixels.toString(), logs.log("device_info_logs")["screen_size_width"].toString())
        assertEquals("42", logs.log("battery_info_logs")["level"].toString())
        assertEquals("1.5", logs.log("system_settings_logs")["font_scale"].toString())
        assertEquals("false", logs.log("wifi_connection_logs")["is_wifi_enabled"].toString())
        assertEquals("\"Stand-in Mobile\"", logs.log("telephony_info_logs")["network_operator_name"].toString())
        assertEquals("321.0", logs.log("sensor_info_logs")["light"].toString())
        assertEquals("\"NOT_COMPROMISED\"", logs.log("root_check_logs")["root_status_code"].toString())
        assertEquals(app.resources.displayMetrics.heightPixels.toString(), logs.log("screen_logs")["bounds_height"].toString())
        assertEquals(app.resources.displayMetrics.widthPixels.toString(), logs.log("screen_logs")["bounds_width"].toString())
        assertEquals(app.resources.displayMetrics.densityDpi.toString(), logs.log("screen_logs")["density_dpi"].toString())
    }

    @Test
    fun locationIsCollectedOnlyWithItsDisclosure() {
        shadowOf(app.packageManager).setSystemFeature(FEATURE_LOCATION, true)
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 52.5
            longitude = 13.4
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)!!).simulateLocation(location)
        val journal = CopyOnWriteArrayList<Any?>()
        RegistryHolder2.addJournal(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LogJournal::class.java)) { _, _, args ->
            journal.addAll(args.orEmpty())
        } as LogJournal)

        assertEquals("[]", aggregateLog(mapOf(DISCLOSURES.LOCATION to false), "gps_location_logs")["gps_location_logs"].toString())
        assertTrue(journal.any { "$it".startsWith("gps_location_logs capture failed") && "$it".endsWith("Prominent disclosure accepted: LOCATION") })

        val log = aggregateLog(mapOf(DISCLOSURES.LOCATION to true), "gps_location_logs").log("gps_location_logs")
        assertEquals("\"52.5\"", log["latitude"].toString())
        assertEquals("\"13.4\"", log["longitude"].toString())

        // a GSM cell gives its id and area code; only CDMA cells carry coordinates
        shadowOf(app.packageManager).setSystemFeature(FEATURE_TELEPHONY, true)
        shadowOf(app.getSystemService(TelephonyManager::class.java)!!).setAllCellInfo(listOf(CellInfoGsmBuilder.newBuilder()
            .setCellIdentity(CellIdentityGsmBuilder.newBuilder().setCid(4711).setLac(42).build()).build()))
        val device = aggregateLog(mapOf(DISCLOSURES.LOCATION to true, DISCLOSURES.PHONE_STATE to true), "device_info_logs").log("device_info_logs")
        assertEquals(listOf("4711", "\"42\"", "null"), listOf("location_cellid_gsm", "location_areacode_gsm", "location_cell_latitude_cdma").map { device[it]?.toString() })
    }

    @Test
    fun aPermissionNotHeldIsRecordedAndTheRestIsSent() {
        shadowOf(app.packageManager).setSystemFeature(FEATURE_TELEPHONY, true)
        shadowOf(app.getSystemService(TelephonyManager::class.java)!!).setSimCountryIso("de")

        val log = aggregateLog(null, "telephony_info_logs").log("telephony_info_logs")

        assertEquals("\"de\"", log["sim_country_iso"].toString())
        val failure = log["failures"]!!.jsonArray.map { it.jsonObject }.single { "READ_PHONE_STATE" in it["cause"].toString() }
        assertEquals("\"ANDROID_PERMISSION\"", failure["category"].toString())
        assertTrue("network_type" in failure["attributes"].toString())
        assertTrue("network_type" !in log)
    }
}
