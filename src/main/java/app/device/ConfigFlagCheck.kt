package app.device

// Reads a boolean characteristic from the captured result, false when it is absent
internal class ConfigFlagCheck(
    private val value: Result<Any?>
) {
    /**
     * getOrThrow rethrows a captured failure. Only a missing value maps to false.
     */
    suspend fun evaluate(): Boolean = CharacteristicKeyReader.readCharacteristic(
        CameraCharacteristicsCaster.asCameraCharacteristics(this@ConfigFlagCheck.value.getOrThrow()),
        getAeLockKey()
    ) as Boolean? ?: false
}
