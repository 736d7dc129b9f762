package app.device

import android.os.Bundle

/**
 * Reads the technology entry from a bundle result.
 */
internal class TechnologyReader(private val aps: Result<Bundle?>) {
    /**
     * Returns the "technology" string from the bundle, or null if there is no bundle or no such entry.
     * Rethrows the failure if the result failed.
     */
    suspend fun technology(): String? {
        // A failed result throws here; a successful null bundle yields null without any lookup.
        val bundle = aps.getOrThrow() ?: return null
        return bundle.getString("technology", null)
    }
}
