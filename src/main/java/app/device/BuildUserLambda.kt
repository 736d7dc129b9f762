/*
 * Supplies the Build.USER value each time this suspend function is invoked.
 */
package app.device

import android.os.Build

@Suppress("unused")
internal object BuildUserLambda : suspend () -> String {
    override suspend fun invoke(): String = Build.USER
}
