/*
 * Koin factory that builds a ReportSubmissionServiceImpl as the MlScoringReporter, taking a
 * JsonCodec and a SecureStorage from the scope and leaving the passed parameters unused.
 */
package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ServiceFactoryLambda : (Scope, ParametersHolder) -> MlScoringReporter{
    override operator fun invoke(scope: Scope, holder: ParametersHolder): MlScoringReporter = createService(scope, holder)


    fun createService(scope: Scope, holder: ParametersHolder): MlScoringReporter {
        // Koin's get throws if either dependency has no definition in the scope.
        val jsonCodec = scope.get<JsonCodec>()
        val secureStorage = scope.get<SecureStorage>()
        return ReportSubmissionServiceImpl(jsonCodec, secureStorage)
    }
}
