/*
 * Forwards sensor readings to a RunningStats handler, choosing the add method by sensor type.
 * Accelerometer, magnetic field and gyroscope events pass values[0] to values[2] plus the event
 * accuracy. Ambient temperature, light, pressure and humidity events pass only values[0]. Other
 * sensor types are ignored.
 */
package app.device

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

/**
 * @suppress
 */
class SensorListener internal constructor(private val handler: RunningStats) : SensorEventListener {
    override fun onSensorChanged(event: SensorEvent) {
        try {
            when (event.sensor.type) {
                Sensor.TYPE_ACCELEROMETER ->
                    handler.addA(
                        event.values[0],
                        event.values[1],
                        event.values[2],
                        event.accuracy,
                    )

                Sensor.TYPE_MAGNETIC_FIELD ->
                    handler.addE(
                        event.values[0],
                        event.values[1],
                        event.values[2],
                        event.accuracy,
                    )

                Sensor.TYPE_AMBIENT_TEMPERATURE -> handler.addG(event.values[0])
                Sensor.TYPE_LIGHT ->
                    handler.addD(
                        event.values[0],
                    )

                Sensor.TYPE_GYROSCOPE ->
                    handler.addB(
                        event.values[0],
                        event.values[1],
                        event.values[2],
                        event.accuracy,
                    )

                Sensor.TYPE_PRESSURE ->
                    handler.addF(
                        event.values[0],
                    )

                Sensor.TYPE_RELATIVE_HUMIDITY -> handler.addC(event.values[0])
            }
        } catch (error: Throwable) {
            // Catching Throwable stops any failure from leaving the sensor callback, for example
            // an index error from a values array shorter than three or an exception inside the
            // handler. The event is logged and dropped.
            RegistryHolder2.warn("Failed to process Sensor event", error)
        }
    }

    /**
     * Accuracy changes are not tracked here. Accuracy reaches the handler only through each
     * event's accuracy field.
     */
    override fun onAccuracyChanged(
        sensor: Sensor,
        accuracy: Int,
    ) { // do nothing
    }
}
