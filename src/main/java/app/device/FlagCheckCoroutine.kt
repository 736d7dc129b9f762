package app.device

/**
 * Rethrows a failed result; otherwise reads the characteristic and reports whether
 * it is non-zero, treating a missing value as 0.
 */
internal class FlagCheckCoroutine(private val value: Result<Any>) {

    /**
     * For example, a value of 3 gives true, and a missing value gives 0 and false.
     */
    suspend fun checkFlag(): Boolean =
        (CharacteristicKeyReader.readCharacteristic(CameraCharacteristicsCaster.asCameraCharacteristics(value.getOrThrow()),FaceCountKeyProvider.getMaxFaceCountKey()) ?: 0) != 0
}
