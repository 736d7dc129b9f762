/*
 * Supplies the SDK version from the given log as a suspend lambda.
 */
package app.device

import com.belnevio.MalwareLog

internal class SdkVersionSuspendLambda(val log: MalwareLog) : suspend () -> String {
    override suspend fun invoke(): String = log.sdkVersion
}
