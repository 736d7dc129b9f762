/*
 * Reports the default locale's language name, localized for the default display locale.
 */
package app.device

import java.util.Locale

internal class DisplayLanguageLookup {
    suspend fun loadDisplayLanguage(): String {
        return Locale.getDefault().displayLanguage
    }
}
