/*
 * Koin factory that builds a DeviceReporter by resolving each of its six dependencies from the
 * given scope. The parameters holder is not read.
 */
package app.device

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ServiceFactory9 : Function2<Scope, ParametersHolder, DeviceReporter> {
    override fun invoke(
        scope: Scope, params: ParametersHolder
    ): DeviceReporter = DeviceReporter(
        context = scope.get<Context>(),
        dataManager = scope.get<DataManager>(),
        emulatorDetector = scope.get<EmulatorDetector>(),
        os = scope.get<OperatingSystemInfo>(),
        runtime = scope.get<RuntimeInfo>(),
        log = scope.get<AppLogger>()
    )
}
