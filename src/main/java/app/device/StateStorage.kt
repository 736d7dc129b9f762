package app.device

import com.belnevio.InMobileConfig
import com.belnevio.InMobileServerKeys

/** The SDK's stored state (config, registration flags, UBA id) is kept by [ConfigStore2]. */
typealias StateStorage = ConfigStore2

/** The configuration's fields under the getter names some readers use. */
fun InMobileConfig.getServerKeys(): InMobileServerKeys = serverKeys
fun InMobileConfig.getAccountID(): String = accountID
fun InMobileConfig.getAppID(): String? = appID
fun InMobileConfig.getRegisterURL(): String? = registerURL
fun InMobileServerKeys.getSigningPubKey(): String = signingPubKey

internal fun StateManager.getConfig(): InMobileConfig = config
