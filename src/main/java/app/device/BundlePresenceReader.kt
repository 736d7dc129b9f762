/*
 * Reports a bundle's "present" flag as text.
 */
package app.device

import android.os.Bundle

internal class BundlePresenceReader(private val value: Result<Bundle?>) {

    suspend fun readPresence(): String {
        // A failed result rethrows, a null bundle yields "null", and a missing key yields "false".
        return value.getOrThrow()?.getBoolean("present", false).toString()
    }
}
