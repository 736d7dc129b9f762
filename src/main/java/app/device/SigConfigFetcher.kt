package app.device

import android.content.Context
import com.belnevio.InMobileConfig
import com.belnevio.MMEWrapper
import com.belnevio.MMEWrapperConfiguration
import kotlinx.coroutines.CoroutineScope

/**
 * Sets up the MME SDK and collects root and malware signatures plus log config into a map keyed
 * "root", "malware" and "log_config".
 *
 * When [InMobile.isEmulatorSuspend] reports true the signatures are fetched with
 * [InMobile.fetchSignaturesSuspend]; otherwise the result of [InMobile.instance] is returned.
 */
internal class SigConfigFetcher(
    private val appContext: Context,
    private val mmeConfig: MMEWrapperConfiguration,
) {
    /**
     * Sets up the MME SDK and returns a signature map.
     */
    suspend fun runFetch(scope: CoroutineScope?): Map<String, Any?> {
        // Setup runs first because its returned config supplies the signature update interval used
        // below.
        val config: InMobileConfig = MMEWrapper.setupInternal(appContext, mmeConfig)
        val mme = MMEWrapper.inMobile
        return if (mme.isEmulatorSuspend()) {
            val rawSignatures = mme.fetchSignaturesSuspend(
                listOf(
                    "MW_SIG",
                    "ROOT_SIG",
                    "LOG_CONFIG"
                ),
                config.sigListUpdateInterval
            )
            // Keys are renamed ("ROOT_SIG" becomes "root", and so on). An entry whose raw value is
            // missing or null is left out, not stored as null.
            buildMap {
                rawSignatures["ROOT_SIG"]?.let { put("root", it) }
                rawSignatures["MW_SIG"]?.let { put("malware", it) }
                rawSignatures["LOG_CONFIG"]?.let { put("log_config", it) }
            }
        } else {
            // This branch returns the instance result as it is, without the key renaming above.
            mme.instance() as Map<String, Any?>
        }
    }
}
