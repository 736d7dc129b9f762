/*
 * Reads the lens facing from the input's camera characteristics and gives 0 as "Front", 1 as
 * "Back" and anything else, null included, as "Unspecified".
 */
package app.device

internal class AppStateCoroutine(
    private val input: Result<Any?>
) {
    suspend fun resolveAppState(): String {
        // A failed input makes getOrThrow rethrow its exception here.
        val cameraId = CharacteristicsValueFetcher.fetchCharacteristic(
            CameraCharacteristicsCaster.asCameraCharacteristics(input.getOrThrow()),
            CharacteristicKeys.LENS_FACING
        ) as Int?

        return when (cameraId) {
            0 -> "Front"
            1 -> "Back"
            else -> "Unspecified"
        }
    }
}
