package app.device

import android.os.Environment

/** Reads the external storage state. */
internal class ExternalStorageLambda : suspend () -> String {
    /**
     * Returns one of the Environment.MEDIA_* state strings, such as "mounted".
     */
    override suspend fun invoke(): String = Environment.getExternalStorageState()
}
