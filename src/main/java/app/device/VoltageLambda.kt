package app.device

import android.os.Bundle

/**
 * Reads the "voltage" entry of the bundle as text; yields "null" when there is no bundle.
 */
internal class VoltageLambda(
    private val result: Result<Bundle?>,
) : suspend () -> String {
    override suspend fun invoke(): String {
        // getOrThrow rethrows a failed result instead of turning it into text.
        val bundle = result.getOrThrow()
        // A missing key reads as 0; a null bundle turns into the text "null".
        return bundle?.getInt("voltage", 0).toString()
    }
}
