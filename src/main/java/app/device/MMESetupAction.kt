/*
 * Wraps MMEWrapper.setupInternal as a suspend call that builds an InMobileConfig from the Android
 * context and wrapper configuration given at construction.
 */
package app.device

import android.content.Context
import com.belnevio.InMobileConfig
import com.belnevio.MMEWrapper
import com.belnevio.MMEWrapperConfiguration
import kotlinx.coroutines.CoroutineScope

class MMESetupAction(
    private val context: Context,
    private val configuration: MMEWrapperConfiguration,
) {
    suspend fun setup(scope: CoroutineScope): InMobileConfig {
        return MMEWrapper.setupInternal(context, configuration)
    }
}
