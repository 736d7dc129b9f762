/*
 * Wraps an SDK behind one object that offers setup, start, device-data and burst-data calls, each
 * as a suspend function and as a callback function. Suspend forms run their work through
 * CoroutineBridge.withDefaultContext, and callback forms hand it to
 * CoroutineBridge.launchMmeWrapper or runBlockingIn, each with its own numeric code. Every
 * dependency is obtained through a ServiceRegistry.inject delegate rather than passed in. Both
 * start forms run setupInternal before inMobile.runSuspend, so a caller does not need to call
 * setup first.
 */
package com.belnevio

import android.content.Context
import app.device.ApiClient2
import app.device.ConfigFactory
import app.device.CoroutineBridge
import app.device.InMobileApi
import app.device.MobileSecurityClient
import device.ServiceRegistry
import kotlinx.coroutines.CoroutineScope

@Suppress("unused")
object MMEWrapper {
    private val scope: CoroutineScope by ServiceRegistry.inject(CoroutineScope::class)

    /**
     * Builds or loads the [InMobileConfig] used by [setupInternal]
     */
    private val apiHelper: ConfigFactory by ServiceRegistry.inject(ConfigFactory::class)

    private val context: Context by ServiceRegistry.inject(Context::class)

    /**
     * Internal so other code in the package can reach the same InMobileApi that start,
     * sendDeviceData and sendBurstData call.
     */
    internal val inMobile: InMobileApi by ServiceRegistry.inject(InMobileApi::class)

    private val network: ApiClient2 by ServiceRegistry.inject(ApiClient2::class)

    private val apiCore: MobileSecurityClient by ServiceRegistry.inject(MobileSecurityClient::class)

    @JvmOverloads
    suspend fun setup(context: Context?, wrapperConfig: MMEWrapperConfiguration? = null) {
        // The configuration that setupInternal returns is dropped here, because this overload
        // returns Unit.
        CoroutineBridge.withDefaultContext(3010) {
            setupInternal(context, wrapperConfig)
        }
    }

    /**
     * Uses [wrapperConfig] when given, otherwise loads the configuration,
     * then starts the SDK with it.
     *
     * @param context
     * @return the configuration the SDK was started with
     */
    internal suspend fun setupInternal(
        context: Context?,
        wrapperConfig: MMEWrapperConfiguration?,
    ): InMobileConfig {
        // Runs before any configuration is built, using the caller's context, which may be null.
        CoroutineBridge.initializeContext(context)
        // A non-null wrapperConfig is converted by apiHelper, and null falls back to loadConfig.
        val certConfig = if (wrapperConfig != null) {
            apiHelper.fromWrapperConfig(wrapperConfig)
        } else {
            // Reads the configuration with the injected context, not the context parameter, so a
            // null parameter does not reach loadConfig.
            apiHelper.loadConfig(this.context)
        }
        // The caller's context is passed here, with null as the second argument and the
        // configuration built above.
        InMobileApi.startSuspend(context, null, certConfig)
        return certConfig
    }

    /**
     * @param context
     * @param callback receives the result of the setup
     */
    @JvmOverloads
    fun setup(context: Context?, wrapperConfig: MMEWrapperConfiguration? = null, callback: MMEWrapperCallback) {
        // Does the same work as the suspend setup, but reports through the callback under code
        // 3011 instead of 3010.
        CoroutineBridge.launchMmeWrapper(3011, callback) {
            setupInternal(context, wrapperConfig)
        }
    }

    /**
     * Sets up the SDK and runs it.
     *
     * @param context
     * @param wrapperConfig?
     */
    @Throws(InMobileException::class)
    suspend fun start(
        context: Context?,
        wrapperConfig: MMEWrapperConfiguration? = null
    ) = CoroutineBridge.withDefaultContext(3002) {
        // Setup runs on every start, so repeated start calls rebuild the configuration and start
        // the SDK again before running it.
        setupInternal(context, wrapperConfig)
        inMobile.runSuspend(context)
    }

    /**
     * @param context
     * @param callback receives the result of the start
     */
    @JvmOverloads
    fun start(
        context: Context?,
        wrapperConfig: MMEWrapperConfiguration? = null,
        callback: MMEWrapperCallback
    ) {
        CoroutineBridge.launchMmeWrapper(3001, callback) {
            setupInternal(context, wrapperConfig)
            // runSuspend is only reached after setupInternal returns, so any exception thrown
            // during setup means run is never attempted.
            inMobile.runSuspend(context)
        }
    }

    /**
     * @param context
     * @param transactionId?
     * @param disclosureMap<DISCLOSURES, Boolean>?
     * @param logSelectionList<String>?
     */
    @Throws(InMobileException::class)
    suspend fun sendDeviceData(
        context: Context?,
        transactionId: String? = null,
        disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>? = null,
        logSelectionList: List<String>? = null
    ) = CoroutineBridge.withDefaultContext(3006) {
        // This overload forwards the log selection list; the one below omits it and uses code 3005
        // instead of 3006.
        inMobile.sendDeviceData(
            context,
            transactionId,
            disclosureMap,
            logSelectionList
        )
    }

    /**
     * @param context
     * @param transactionId?
     * @param disclosureMap<DISCLOSURES, Boolean>?
     */
    @Throws(InMobileException::class)
    suspend fun sendDeviceData(
        context: Context?,
        transactionId: String? = null,
        disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>? = null
    ) = CoroutineBridge.withDefaultContext(3005) {
        inMobile.sendDeviceData(
            context,
            transactionId,
            disclosureMap
        )
    }

    /**
     * @param context
     * @param transactionId
     * @param disclosureMap
     * @param logSelectionList
     * @param callback
     */
    @JvmOverloads
    fun sendDeviceData(
        context: Context?,
        transactionId: String? = null,
        disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>? = null,
        logSelectionList: List<String>? = null,
        callback: MMEWrapperCallback
    ) {
        // The callback form always forwards all four values, with any omitted ones taking their
        // null defaults.
        CoroutineBridge.launchMmeWrapper(3003, callback) {
            inMobile.sendDeviceData(
                context,
                transactionId,
                disclosureMap,
                logSelectionList
            )
        }
    }

    /**
     * Unlike sendDeviceData, the log selection defaults to an empty list rather than null, and
     * takes MMEConstants.Logs values instead of strings.
     */
    @Throws(InMobileException::class)
    suspend fun sendBurstData(
        transactionId: String? = null,
        logSelectionList: List<MMEConstants.Logs> = emptyList(),
        disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>? = null,
    ) = CoroutineBridge.withDefaultContext(3020) {
        inMobile.sendBurstData(
            transactionId,
            logSelectionList,
            disclosureMap
        )
    }

    /**
     * @param callback receives the [BurstReceipt]
     */
    @JvmOverloads
    @Throws(InMobileException::class)
    fun sendBurstData(
        transactionId: String? = null,
        logSelectionList: List<MMEConstants.Logs> = emptyList(),
        disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>? = null,
        callback: InMobileCallback<BurstReceipt>
    ) {
        // This callback form goes through runBlockingIn rather than launchMmeWrapper, and its
        // callback is typed to receive a BurstReceipt.
        CoroutineBridge.runBlockingIn(3021, callback) {
            inMobile.sendBurstData(
                transactionId,
                logSelectionList,
                disclosureMap
            )
        }
    }
}
