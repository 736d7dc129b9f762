/*
 * Returns Build.BOARD after passing it through EncodingUtils.sha256Hex, not the raw value.
 */
package app.device

import android.os.Build

object BoardNameReader {
    suspend fun readBoardName(): String? {
        return EncodingUtils.sha256Hex(Build.BOARD)
    }
}
