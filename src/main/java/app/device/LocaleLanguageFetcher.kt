package app.device

import java.util.Locale

internal class LocaleLanguageFetcher {
    /**
     * Reads the default locale on every call, so later locale changes are picked up.
     */
    suspend operator fun invoke() = Locale.getDefault().language
}
