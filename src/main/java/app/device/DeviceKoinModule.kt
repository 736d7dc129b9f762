/*
 * Registers KeyStoreManager as a singleton in the root scope of the given Koin module. It builds
 * the bean definition by hand, wraps it in a single-instance factory, indexes it and then applies
 * the options from BeanDefinitionConfigurer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.device

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions
import org.koin.core.registry.ScopeRegistry

object DeviceKoinModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        val function = BeanDefinitionConfigurer
        val function1 = KeyStoreManagerDefinition()
        val rootScopeQualifier = ScopeRegistry.rootScopeQualifier
        val kind = Kind.Singleton
        val emptyList = emptyList<kotlin.reflect.KClass<*>>()
        // The definition has no qualifier and no secondary types, so it is looked up by
        // KeyStoreManager alone.
        val beanDefinition = BeanDefinition(rootScopeQualifier, KeyStoreManager::class, null, function1, kind, emptyList)
        val singleInstanceFactory = SingleInstanceFactory(beanDefinition)
        module.indexPrimaryType(singleInstanceFactory)
        // The instance is created eagerly only when the module itself was created at start.
        if (module._createdAtStart)
            module.prepareForCreationAtStart(singleInstanceFactory)
        KoinDefinition(module, singleInstanceFactory).onOptions(function)
    }
}
