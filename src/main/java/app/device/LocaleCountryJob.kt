/*
 * Suspending call that returns the default locale's country name for display.
 */
package app.device

import java.util.Locale

internal class LocaleCountryJob {
    suspend fun displayCountry(): String = Locale.getDefault().displayCountry
}
