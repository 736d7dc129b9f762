package app.device

import android.os.Build

/** Known emulators, each with the build-property markers that give it away. */
enum class SourceData(private val markers: List<String>) {
    ANDROID_SDK(listOf("generic", "goldfish", "ranchu", "sdk_gphone", "google_sdk", "emulator", "android sdk built for")),
    GENYMOTION(listOf("genymotion", "vbox86")),
    BLUESTACKS(listOf("bluestacks")),
    NOX(listOf("nox")),
    ;

    fun label(): String = name.lowercase()

    /** How many of the build properties carry one of this emulator's markers. */
    fun score(properties: List<String>): Int = properties.count { p -> markers.any { p.lowercase().contains(it) } }
}

/**
 * Emulator detection from the build properties: the score counts the properties that carry an
 * emulator's markers, and the source is the emulator that matched most.
 */
class EmulatorDetector {
    fun fetchConfig(): ConfigHolder {
        val properties = listOf(Build.FINGERPRINT, Build.MODEL, Build.MANUFACTURER, Build.BRAND, Build.DEVICE, Build.PRODUCT, Build.HARDWARE, Build.BOARD)
        val best = SourceData.entries.maxBy { it.score(properties) }
        return ConfigHolder().apply {
            count = best.score(properties)
            source = best.takeIf { count > 0 }
        }
    }

    fun isEmulator(): Boolean = fetchConfig().count >= EMULATOR_SCORE

    private companion object {
        /** Two matching properties are needed, so one odd name alone does not count. */
        const val EMULATOR_SCORE = 2
    }
}
