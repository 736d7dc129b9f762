/*
 * Builds the Koin dependency module that registers every binding as a single shared instance, so
 * each consumer resolving one of these types from the container gets the same object.
 */
package app.device

import com.belnevio.MME
import com.belnevio.MMEController
import com.belnevio.MMEWrapper
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

internal val AppModule : Module
  get() {
    // The property has a custom getter and no backing field, so each read of AppModule builds and
    // returns a new Module.
    val appModule = module {
        // The null first argument is the qualifier, so these three types are bound and looked up
        // by type alone.
        single<MME>(
            null,
            definition = MmeProvider
        )
        single<MMEController>(
            null,
            definition = ControllerFactory::createController
        )
        single<MMEWrapper>(
            null,
            definition = MMEWrapperProvider
        )
        singleOf(
            ::ClientHolder,
            BeanDefinitionAdapter
        )
        single<InMobileApi>(
            definition = ServiceDefinition()
        )
        single<ApiClient>(
            definition = ScopeSingleFactory()
        )
    }

    return appModule
}
