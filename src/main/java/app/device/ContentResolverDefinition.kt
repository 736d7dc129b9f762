/*
 * Koin definition that returns the captured Context's ContentResolver each time it is invoked,
 * ignoring the scope and parameters.
 */
package app.device

import android.content.ContentResolver
import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ContentResolverDefinition(private val context: Context) : ((Scope, ParametersHolder) -> ContentResolver) {
    override fun invoke(p1: Scope, p2: ParametersHolder): ContentResolver {
        val context = this.context
        return context.getContentResolver()
    }
}
