package app.device

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that ignores its parameters. Each get throws if its type has no registered
 * definition in scope.
 */
class DataSyncManagerFactory : Function2<Scope, ParametersHolder, SystemPropsCollector> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SystemPropsCollector =
        SystemPropsCollector(
            p1.get(Context::class, null, null) as Context,
            p1.get(ConstraintEvaluator::class, null, null) as ConstraintEvaluator,
            p1.get(RomDetector::class, null, null) as RomDetector,
            p1.get(SettingsReader::class, null, null) as SettingsReader
        )
}
