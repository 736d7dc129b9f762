/*
 * Reports whether inMobile's apiCore says it is initialized, by calling it directly.
 */
package app.device

import kotlinx.coroutines.CoroutineScope

class RootCheckRequest(private val inMobile: InMobileApi) {
    suspend fun checkInitialized(scope: CoroutineScope): Boolean {
        return inMobile.apiCore.isInitialized()
    }
}
