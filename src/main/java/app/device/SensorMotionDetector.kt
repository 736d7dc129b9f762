/*
 * Answers data requests for three sensor keys by sampling hardware sensors for a short window. For
 * a request it registers one listener on every requested sensor type, waits 100 ms, unregisters,
 * and returns the SensorData built from the shared RunningStats; the snapshot key further reduces
 * the accelerometer reading to a magnitude and free-fall flag, and unknown keys yield null.
 */
package app.device

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.core.content.ContextCompat
import kotlin.math.sqrt
import kotlinx.coroutines.delay

class SensorMotionDetector(
    private val appContext: Context,
) : DataProvider2 {

    companion object {
        private const val SAMPLE_WINDOW_MS = 100L
        private const val LOW_THRESHOLD = 9.4
        private const val HIGH_THRESHOLD = 10.2
    }

    override fun getDataIds(): List<DataIdentifier<*>> = listOf(
        DataKeys.accelerometerSnapshotKey,
        DataKeys.accelerometerGyroKey,
        DataKeys.allSensorDataKey,
    )

    override suspend fun provide(id: DataIdentifier<*>): Any? {
        return when (id) {
            DataKeys.accelerometerSnapshotKey -> {
                val sensor = sampleSensors(listOf(Sensor.TYPE_ACCELEROMETER))
                val mag = magnitude(sensor)
                AccelerometerSnapshot(
                    accelerationMagnitude = mag.toString(),
                    isInFreeFall = (!(mag > LOW_THRESHOLD && mag < HIGH_THRESHOLD)).toString(),
                )
            }
            DataKeys.accelerometerGyroKey -> sampleSensors(listOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE))
            DataKeys.allSensorDataKey -> sampleSensors(
                listOf(
                    Sensor.TYPE_ACCELEROMETER,
                    Sensor.TYPE_GYROSCOPE,
                    Sensor.TYPE_MAGNETIC_FIELD,
                    Sensor.TYPE_AMBIENT_TEMPERATURE,
                    Sensor.TYPE_LIGHT,
                    Sensor.TYPE_PRESSURE,
                    Sensor.TYPE_RELATIVE_HUMIDITY,
                ),
            )
            else -> null
        }
    }

    private suspend fun sampleSensors(sensorTypes: List<Int>): SensorData {
        val sensorManager = ContextCompat.getSystemService(appContext, SensorManager::class.java)
            ?: throw IllegalStateException("SensorManager unavailable")
        val stats = RunningStats()
        val listener = SensorListener(stats)
        try {
            sensorTypes.forEach { type ->
                val sensor = sensorManager.getDefaultSensor(type)
                sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_GAME)
            }
            delay(SAMPLE_WINDOW_MS)
        } finally {
            sensorManager.unregisterListener(listener)
        }
        return stats.build()
    }

    /**
     * Euclidean length of the acceleration vector, e.g. axes 3, 4, 0 give 5.0.
     */
    private fun magnitude(sample: SensorData): Double {
        val x = sample.accelerometerX.toDouble()
        val y = sample.accelerometerY.toDouble()
        val z = sample.accelerometerZ.toDouble()
        return sqrt((x * x) + (y * y) + (z * z))
    }
}
