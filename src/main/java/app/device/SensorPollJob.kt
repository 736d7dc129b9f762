/*
 * Reads one combined sensor snapshot and registers sixteen named values with the store: x, y, z
 * and accuracy for the accelerometer, gyroscope and geomagnetic sensors, plus ambient temperature,
 * light, pressure and humidity. The fetch runs once, before any registration. Each value is a
 * lambda that reads the one shared Result, so the lambdas never fetch again. A failed fetch or an
 * absent field makes a lambda return the orEmpty value of that field's type.
 */
package app.device

class SensorPollJob(
    private val sensorSource: DataSyncTask,
) {

    suspend fun startSensorPolls(store: PreferenceStore) {
        // Read all sensor data once; a failed read still registers every key.
        val sensorDataResult = runCatching {
            val sensorDataManager = sensorSource.dataManager
            // fetchAll takes a list of keys and returns a map, so the one key is both requested
            // and then looked up.
            sensorDataManager
                .fetchAll(listOf(DataKeys.allSensorDataKey))[DataKeys.allSensorDataKey] as SensorData
        }

        // getOrNull turns a failed Result into null, and the safe calls carry that null to
        // orEmpty.
        store.record(
            "accelerometer_x",
            onSuccess = { sensorDataResult.getOrNull()?.accelerometerData?.x.orEmpty() },
        )
        store.record(
            "accelerometer_y",
            onSuccess = { sensorDataResult.getOrNull()?.accelerometerData?.y.orEmpty() },
        )
        store.record(
            "accelerometer_z",
            onSuccess = { sensorDataResult.getOrNull()?.accelerometerData?.z.orEmpty() },
        )
        store.record(
            "accelerometer_accuracy",
            onSuccess = { sensorDataResult.getOrNull()?.accelerometerData?.accuracy.orEmpty() },
        )

        store.record(
            "gyroscope_x",
            onSuccess = { sensorDataResult.getOrNull()?.gyroscopeData?.x.orEmpty() },
        )
        store.record(
            "gyroscope_y",
            onSuccess = { sensorDataResult.getOrNull()?.gyroscopeData?.y.orEmpty() },
        )
        store.record(
            "gyroscope_z",
            onSuccess = { sensorDataResult.getOrNull()?.gyroscopeData?.z.orEmpty() },
        )
        store.record(
            "gyroscope_accuracy",
            onSuccess = { sensorDataResult.getOrNull()?.gyroscopeData?.accuracy.orEmpty() },
        )

        store.record(
            "geomagnetic_x",
            onSuccess = { sensorDataResult.getOrNull()?.geomagneticData?.x.orEmpty() },
        )
        store.record(
            "geomagnetic_y",
            onSuccess = { sensorDataResult.getOrNull()?.geomagneticData?.y.orEmpty() },
        )
        store.record(
            "geomagnetic_z",
            onSuccess = { sensorDataResult.getOrNull()?.geomagneticData?.z.orEmpty() },
        )
        store.record(
            "geomagnetic_accuracy",
            onSuccess = { sensorDataResult.getOrNull()?.geomagneticData?.accuracy.orEmpty() },
        )

        store.record(
            "ambient_temp",
            onSuccess = { sensorDataResult.getOrNull()?.temp.orEmpty() },
        )

        store.record(
            "light",
            onSuccess = { sensorDataResult.getOrNull()?.light.orEmpty() },
        )

        store.record(
            "pressure",
            onSuccess = { sensorDataResult.getOrNull()?.pressure.orEmpty() },
        )

        store.record(
            "humidity",
            onSuccess = { sensorDataResult.getOrNull()?.humidity.orEmpty() },
        )
    }
}
