package app.device

import android.os.Build

/**
 * Computes the device's build display string (`Build.DISPLAY`), encoded via
 * [EncodingUtils.sha256Hex].
 */
internal class DisplayNameLambda {
    /**
     * Build.DISPLAY is read and encoded on every call; nothing is cached.
     */
    suspend operator fun invoke(): String =
        EncodingUtils.sha256Hex(Build.DISPLAY)
}
