/*
 * Koin factory that assembles SecureStorage from the scope's CryptoProvider and a fixed-name
 * private preferences file. It also opens one private preferences file for each ColorBox value, in
 * declaration order.
 */
package app.device

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SharedPrefsFactory : (Scope, ParametersHolder) -> SecureStorage {
	override fun invoke(s: Scope, params: ParametersHolder): SecureStorage {
		val context = s.get<Context>()
		val crypto = s.get<CryptoProvider>()
		val applicationPrefs = context.getSharedPreferences("1b765411-49d1-413b-b667-2950763a671a", Context.MODE_PRIVATE)
		val customizerPrefs = ColorBox.values().map { context.getSharedPreferences(it.prefsName, Context.MODE_PRIVATE) }
		return SecureStorage(crypto, sharedPrefs = applicationPrefs, secureStores = customizerPrefs)
	}
}
