/*
 * Reads the system setting "end_button_behavior" as a nullable string through the owner's settings
 * helper; invoke forwards to the loader.
 */
package app.device

internal class EndButtonBehaviorCall(private val owner: SettingsEvaluationTask) : suspend () -> String? {

    suspend fun loadEndButtonBehavior(): String? =
        owner.settings.getSystemString("end_button_behavior")

    override suspend fun invoke(): String? = loadEndButtonBehavior()
}
