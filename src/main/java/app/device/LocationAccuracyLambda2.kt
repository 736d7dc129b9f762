/*
 * Returns geomagneticY from a successful, non-null SensorData result, and null on failure or null
 * data.
 */
package app.device

internal fun getAccuracy(result: Result<SensorData?>): Float? = result.getOrNull()?.geomagneticY
