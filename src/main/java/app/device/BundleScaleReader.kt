package app.device

import android.os.Bundle

/**
 * A failed result rethrows its exception; a missing "scale" key reads as "0".
 */
class BundleScaleReader(private val result: Result<Bundle?>) {
    // A missing bundle yields the text "null".
    suspend fun readScale(): String = result.getOrThrow()?.getInt("scale", 0).toString()
}
