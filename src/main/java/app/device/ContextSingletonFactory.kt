/*
 * Resolves the Android Context from a Koin scope and wraps it in a new SensorMotionDetector;
 * invoke forwards to createInstance so Koin can use an instance as a definition function.
 */
package app.device

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ContextSingletonFactory() : Function2<Scope, ParametersHolder, SensorMotionDetector> {
    override operator fun invoke(p1: Scope, p2: ParametersHolder): SensorMotionDetector = createInstance(
        p1,
        p2,
    )
    fun createInstance(scope: Scope, params: ParametersHolder): SensorMotionDetector {
        var context = scope.get<Context>()
        return SensorMotionDetector(appContext = context)
    }
}
