/*
 * Holds the SDK's process-wide Koin container and its background coroutine scope. initialize runs
 * under the object's lock, builds the container once and then loads extension definitions into a
 * shared set. Every accessor that resolves a dependency goes through requireKoin, which throws
 * InMobileFailedException until the container exists. findExtensionsFor later hands the loaded
 * extensions to evaluated tasks by exact class.
 */
package app.device

import android.content.Context
import com.belnevio.InMobileConfig
import com.belnevio.InMobileFailedException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.koin.mp.KoinPlatformTools
import kotlin.LazyThreadSafetyMode
import kotlin.reflect.KClass

internal object SdkCore {
  /**
   * SupervisorJob keeps one failed child coroutine from cancelling the scope or its siblings.
   * Uncaught failures go to the wrapped exception handler instead.
   */
  val scope: CoroutineScope =
    CoroutineScope(Dispatchers.Default + SupervisorJob() + UnhandledExceptionLogger(CoroutineExceptionHandler))

  private val extensions: MutableSet<LogExtension<*>> = mutableSetOf()
  private var initialized: Boolean = false
  private var koinApplication: KoinApplication? = null

  val instance: SdkCore get() = this
  val stateManager: StateManager get() = get2(StateManager::class)
  val apiCore: MobileSecurityClient get() = get2(MobileSecurityClient::class)
  val payloads: ApiClient get() = get2(ApiClient::class)
  val network: ApiClient2 get() = get2(ApiClient2::class)

  fun ensureInit(context: Context): SdkCore = initialize(context)

  fun <T : Any> get(kClass: KClass<T>): T = get2(kClass)

  fun koinOf(core: SdkCore): Koin = core.requireKoin()

  /** Starts the container with the context, then the SDK's state with the configuration. */
  suspend fun start(context: Context, appId: String, config: InMobileConfig): String =
    coroutineScope { with(SetupRunner(context, config, appId)) { runSetup() } }

  @Synchronized
  fun initialize(context: Context): SdkCore {
    try {
      // initialized is set only after both steps succeed, so a failure lets the next call try
      // again. On that retry, startKoin skips rebuilding a container that already exists.
      if (!initialized) {
        startKoin(context)
        loadExtensions()
        initialized = true
      }
    } catch (e: Exception) {
      // Any exception from setup is rethrown in the form produced by toInMobileException.
      throw e.toInMobileException()
    }

    return this
  }

  fun <T : EvaluatedTask> findExtensionsFor(provider: T): Collection<LogExtension<T>> {
    // Matches on exact runtime class, so an extension registered for a superclass is not returned
    // for a subclass. This exact match is what lets the unchecked cast hold.
    return extensions.filter { it.extendsProvider == provider::class }.map {
      @Suppress("UNCHECKED_CAST")
      it as LogExtension<T>
    }
  }

  fun <T : Any> injectLazy(
    kClass: KClass<T>,
    qualifier: Qualifier? = null,
    mode: LazyThreadSafetyMode = KoinPlatformTools.defaultLazyMode(),
    parameters: ParametersDefinition? = null,
  ): Lazy<T> {
    // The container is looked up on first access of the Lazy, not here. The Lazy can therefore be
    // created before initialize, but it throws on first use if the SDK is still not initialized.
    return lazy(mode) { requireKoin().get(kClass.java.kotlin, qualifier, parameters) }
  }

  fun <T : Any> get2(
    kClass: KClass<T>
  ): T {
    return requireKoin().get(kClass)
  }

  private fun requireKoin(): Koin {
    return koinApplication?.koin ?: throw InMobileFailedException(
      "The InMobile SDK has not been initialized. An Android Context must be provided to an InMobile entrypoint (MME, MMEController, etc) before attempting this operation."
    )
  }

  private fun startKoin(context: Context) {
    if (koinApplication == null) {
      koinApplication = koinApplication {
        modules(
          module {
            // single entries are built once per container and shared. factory entries are rebuilt
            // on every lookup, so CachedHashSource rereads both cache values each time. The
            // container keeps the application context rather than the context passed in.
            single<Context> { context.applicationContext }
            single { DataHub() }
            single { DeviceHashProvider(get()) }
            single { EnvValues(get()) }
            single { IdentityEmptyHashCache(get()) }
            single { IdentityZeroHashCache(get()) }
            single { KeyHashProvider(get()) }
            single { KeyPairProvider(get(), get()) }
            single { KeySetProvider(get()) }
            factory {
              CachedHashSource(get<IdentityEmptyHashCache>().value, get<IdentityZeroHashCache>().value)
            }
            factory { LibraryJsonInManager(get(), get()) }
            factory { MMEEnvironmentManager(get(), get()) }
            factory { MmeTiming(lazy { scope }) }
            factory { AppRuntime }
            factory { AppSignatureExtractor(get()) }
            factory { BiometryIdProvider(get(), get(), get()) }
            factory { BiometryKeyProvider(get(), get()) }
            factory { BiometryQueryProvider(get()) }
            factory { CarrierRegionCodeProvider(get()) }
            factory { DeviceHwidProvider(get()) }
            factory { FingerprintEntitiesProvider(get(), get(), get()) }
            factory { GoogleAdIdProvider(get(), get()) }
            factory { IdentifierTypesProvider(get()) }
            factory { LocationRequirementProvider(get()) }
            factory { NetworkRequirementProvider(get()) }
            factory { TelephoneNumberProvider(get()) }
          }
        )
        // Runs on the same KoinApplication after the module list is registered.
        KoinSetupLambda(context).invoke(this)
      }
    }
  }

  private fun loadExtensions() {
    val koin = requireKoin()
    // Needs the container, so it must follow startKoin. Collected modules go to the root-scope
    // DataHub singleton, and collected definitions go into the set that findExtensionsFor filters.
    koin.scopeRegistry.rootScope.get<DataHub>().register(ModuleRegistry.collectModules(koin))
    extensions.addAll(ModuleRegistry.collectDefinitions(koin))
  }
}
