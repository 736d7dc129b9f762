/*
 * Parses the camera id string as an Int, throwing NumberFormatException on non-numeric text.
 */
package app.device

internal class CamIdParser(
    private val camId: String,
) {
    suspend fun parseCamId(): Number = camId.toInt()
}
