/*
 * Koin start-up callback: when invoked with a KoinApplication, it calls KoinModules.load with that
 * application and the stored Context.
 */
package app.device

import android.content.Context
import org.koin.core.KoinApplication

internal class KoinSetupLambda(
    private val context: Context
) : Function1<KoinApplication, Unit> {

    override fun invoke(koinApplication: KoinApplication) {
        koinApplication.with()
    }

    fun KoinApplication.with() {
        KoinModules.load(
            koinApplication = this,
            context = context
        )
    }
}
