/*
 * Koin factory function that returns MMEController.getInstance(); the scope and parameters it
 * receives do not change the result.
 */
package app.device

import com.belnevio.MMEController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ControllerFactory {
    fun createController(scope: Scope, parameters: ParametersHolder) : MMEController {
        return MMEController.getInstance()
    }
}
