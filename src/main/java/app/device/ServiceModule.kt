/*
 * Koin module declaring service singletons, each built from its constructor with dependencies
 * resolved by Koin.
 */
package app.device

import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.createdAtStart
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val serviceModule = module {
  singleOf(::DeviceFeatureLogger)

  singleOf(::BiometricAuth) {
    // Builds BiometricAuth eagerly when Koin starts, and bind also lets it be resolved as
    // BiometricAuthenticator.
    createdAtStart()
    bind<BiometricAuthenticator>()
  }

  singleOf(::BiometricDataCollector)

  singleOf(::PhoneNumberReader)

  singleOf(::PhoneInfoCollector)

  singleOf(::CellInfoCollector)
}
