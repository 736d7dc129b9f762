/*
 * Koin module of singletons. SharedPrefsFactory receives the scope and parameters, and the others
 * resolve their constructor dependencies from Koin.
 */
package app.device

import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val dependencyModule = module {
  single {
    SharedPrefsFactory(this, it)
  }

  single {
    SettingsStore(get())
  }

  single {
    StorageProvider(get())
  }

  single {
    ServerKeysStore(get())
  }

  singleOf(::EncryptedKeyValueStore)
}
