/*
 * Adds MMENetworking to the ClientHolder bean definition's secondary types, so Koin can also
 * resolve that singleton when MMENetworking is requested.
 */
package app.device

import com.belnevio.MMENetworking
import kotlin.jvm.internal.Lambda
import org.koin.core.definition.BeanDefinition

/**
 * `singleOf` options that also register the [ClientHolder] definition as [MMENetworking].
 */
internal object BeanDefinitionAdapter : Lambda<Unit>(1), Function1<BeanDefinition<ClientHolder>, Unit> {
    override fun invoke(definition: BeanDefinition<ClientHolder>) {
        // Koin runs this as the `singleOf` options block while building the definition.
        addSecondaryType(definition)
    }

    fun addSecondaryType(definition: BeanDefinition<ClientHolder>) {
        // Builds a new list with the type appended instead of changing the existing one; types
        // already present are kept.
        definition.secondaryTypes = definition.secondaryTypes + MMENetworking::class
    }
}
