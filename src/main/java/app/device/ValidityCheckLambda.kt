/*
 * Reads LENS_FACING from the camera info held in the Result and returns it as a Boolean, false if
 * null; getOrThrow rethrows a failed Result's exception.
 */
package app.device

internal class ValidityCheckLambda(private val cameraInfo: Result<Any?>) {
    suspend operator fun invoke(): Boolean {
        val value: Boolean? = CharacteristicValueLookup.getCharacteristicValue(
            CameraInfoCaster.asCameraInfo(this.cameraInfo.getOrThrow()),
            CharacteristicKeys.LENS_FACING
        ) as Boolean?
        return value ?: false
    }
}
