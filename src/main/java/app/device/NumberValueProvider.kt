/*
 * Reads a camera's maximum digital zoom characteristic, returning 0f when it is absent.
 */
package app.device

class NumberValueProvider(
    private val value: Result<Any>
) {
    suspend fun getNumberValue(): Number {
        // getOrThrow rethrows the stored failure if the Result is not a success.
        val characteristics = Wrapper.getCameraCharacteristics(value.getOrThrow())
        val maxDigitalZoomSpeed = CharacteristicKeyReader.readCharacteristic(
            characteristics,
            DigitalZoomKeyProvider.getMaxDigitalZoomKey()
        ) as Float?

        return maxDigitalZoomSpeed ?: 0f
    }
}
