/*
 * Fetches the accelerometer_rotation system setting through the AppContext's settings as a
 * nullable string.
 */
package app.device

/** Reads the accelerometer rotation setting. */
internal class RotationSettingLambda(
    private val settings:  AppContext,
) : suspend () -> String? {
    override suspend fun invoke(): String? =
        settings.settings.getSystemString("accelerometer_rotation")
}
