/*
 * Reports whether the device state's manager is enabled and does not use the coroutine scope it is
 * given.
 */
package app.device

import kotlinx.coroutines.CoroutineScope

internal class BooleanCheckLambda(private val deviceState: InMobileApi) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean =
        deviceState.stateManager.isEnabled()
}
