package app.device

import com.belnevio.InMobileConfig
import com.belnevio.MMEWrapperConfiguration
import com.belnevio.rn.InMobileModule
import com.belnevio.rn.InMobilePackage
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import jsdriver.JsDriver
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import standin.AndroidKeyStoreProvider
import standin.RiskServer

/**
 * Tests only: leaves the risk SDK as a start whose server keys passed StateManager.verifyServerKeys would. The app's
 * setup (InMobile.setup through the module) is refused at that check; this then runs the SDK's own code that follows
 * it in StateManager.initialize (InitializeCoroutine with the stand-in's key set and the configuration
 * MMEWrapper.setupInternal builds from the module's config) and marks the state initialized.
 */
object VerifiedStart {
    /** The module's config pointing at the stand-in: account, register, log and burst URLs, its keys. */
    fun config(server: RiskServer, url: String): MutableMap<String, Any> = mutableMapOf("accountID" to "account-1",
        "applicationID" to "app-1", "registrationURL" to url, "logURL" to url, "burstUrl" to url,
        "serverKeys" to server.serverKeys().toString())

    /** Starts the stand-in, sets the SDK up through the module and passes the key check; returns the module's driver. */
    fun start(server: RiskServer, url: String = server.start()): JsDriver {
        val config = config(server, url)
        AndroidKeyStoreProvider.install()
        val js = JsDriver(RuntimeEnvironment.getApplication(), listOf<ReactPackage>(InMobilePackage()))
        val refused = js.call("InMobile", "setup", config).await().value as Map<*, *>
        assertEquals("Failed to verify the server keys", refused["message"])
        val module = InMobileModule::class.java.getDeclaredMethod("configuration", ReadableMap::class.java)
        module.isAccessible = true
        val wrapper = module.invoke(null, Arguments.makeNativeMap(config)) as MMEWrapperConfiguration
        val inMobileConfig: InMobileConfig = SdkCore.get(ConfigFactory::class).fromWrapperConfig(wrapper)
        val state = SdkCore.get(StateManager::class)
        runBlocking {
            coroutineScope {
                InitializeCoroutine(state, inMobileConfig, inMobileConfig.accountID, inMobileConfig.serverKeys,
                    inMobileConfig.appID, inMobileConfig.registerURL).runInitialize(this)
            }
        }
        StateManager::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(state, true)
        return js
    }

    /**
     * As [start], then the device's registration with the stand-in (InMobileApi.runSuspend) and, behind the licence
     * check too, the licence a licensed registration stores: the INMOBILE and INAUTHENTICATE entitlements (the
     * stand-in, as a licence server, grants none).
     */
    fun registered(server: RiskServer, url: String = server.start()): JsDriver {
        val js = start(server, url)
        runBlocking { InMobileApi.getInstance().runSuspend(RuntimeEnvironment.getApplication()) }
        SdkCore.get(ConfigStore::class).saveRemoteConfig(ServerInstructionSet(DeviceConfig(
            SdkSettings(emptyList(), ReplayDetection("disabled", 0), false),
            License(listOf(Entitlement.INMOBILE.name, Entitlement.INAUTHENTICATE.name), 0))))
        return js
    }
}
