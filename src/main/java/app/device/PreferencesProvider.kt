package app.device

import android.content.Context

// Builds SecureStorage over the default preferences file and one preferences file per ColorBox.
object PreferencesProvider {
    fun createStore(appContext: Context, crypto: CryptoProvider): SecureStorage {
        // MODE_PRIVATE restricts the file to this app.
        val defaultPrefs = appContext.getSharedPreferences(
            "1b765411-49d1-413b-b667-2950763a671a", Context.MODE_PRIVATE
        )
        // Files are listed in ColorBox.values() order, so list positions match enum ordinals.
        val boxPrefs = ColorBox.values().map { box ->
            appContext.getSharedPreferences(box.prefsName, Context.MODE_PRIVATE)
        }
        return SecureStorage(crypto, sharedPrefs = defaultPrefs, secureStores = boxPrefs)
    }
}
