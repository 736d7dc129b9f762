/*
 * Holds one snapshot of motion, magnetic and environmental sensor readings as mutable fields that
 * default to zero, so a reading can be set field by field. The three-axis sensors are also exposed
 * as groups of three axes plus their accuracy.
 */
package app.device

data class SensorData(
    var accelerometerX: Float = 0f,
    var accelerometerY: Float = 0f,
    var accelerometerZ: Float = 0f,
    var accelerometerAccuracy: Int = 0,
    var gyroscopeX: Float = 0f,
    var gyroscopeY: Float = 0f,
    var gyroscopeZ: Float = 0f,
    var gyroscopeAccuracy: Int = 0,
    var geomagneticX: Float = 0f,
    var geomagneticY: Float = 0f,
    var geomagneticZ: Float = 0f,
    var geomagneticAccuracy: Int = 0,
    var light: Float = 0f,
    var pressure: Float = 0f,
    var ambientTemp: Float = 0f,
    var humidity: Float = 0f
) {
    /** One three-axis sensor's reading and accuracy. */
    data class Axes(val x: Float, val y: Float, val z: Float, val accuracy: Int)

    /**
     * Each get builds a new Axes from the current fields, so later writes do not change an Axes
     * already returned.
     */
    val accelerometerData: Axes get() = Axes(accelerometerX, accelerometerY, accelerometerZ, accelerometerAccuracy)
    val gyroscopeData: Axes get() = Axes(gyroscopeX, gyroscopeY, gyroscopeZ, gyroscopeAccuracy)
    val geomagneticData: Axes get() = Axes(geomagneticX, geomagneticY, geomagneticZ, geomagneticAccuracy)
    val temp: Float get() = ambientTemp
}
