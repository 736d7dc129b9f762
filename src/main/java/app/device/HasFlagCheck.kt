/*
 * Returns true when the camera's AF modes array contains 1, false when that array is null.
 */
package app.device

internal class HasFlagCheck(private val cameraId: Result<Any>) {
    suspend fun checkHasFlag() = (CharacteristicKeyReader.readCharacteristic(
        Wrapper.getCameraCharacteristics(cameraId.getOrThrow()),
        Key2.getAfModesKey(),
    ) as IntArray?)
        ?.contains(1) ?: false
}
