package app.device

import org.koin.dsl.module

/**
 * Koin module providing a single [ApiClient2] instance.
 */
val apiClientModule =
    module {
        // single makes Koin create one shared ApiClient2, resolving its dependency through get().
        single { ApiClient2() }
    }
