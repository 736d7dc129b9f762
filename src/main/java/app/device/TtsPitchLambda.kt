package app.device

/**
 * Utility class to handle default TTS pitch retrieval via injected SystemPropsCollector.
 */
internal class TtsPitchLambda(private val tts: SystemPropsCollector) {
    /**
     * Suspends while the collector's settings are read.
     */
    suspend fun getDefaultPitch(): String? {
        return tts.settings.getSecureString("tts_default_pitch")
    }
}
