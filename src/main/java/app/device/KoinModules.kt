package app.device

import android.content.Context
import android.telephony.TelephonyManager
import com.belnevio.MMEConstants.Logs
import kotlinx.serialization.json.Json
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import org.koin.core.definition.BeanDefinition

/** Loads the SDK's modules into its own container (SdkCore.startKoin, through KoinSetupLambda). */
internal object KoinModules {
    fun load(koinApplication: KoinApplication, context: Context) {
        koinApplication.modules(
            listOf(
                AppModule,
                dependencyModule,
                apiClientModule,
                serviceModule,
                module {
                    DeviceKoinModule(this)
                    CoroutineScopeModule(this)
                    SingletonModule(this)
                    AppModuleDefinition(context)(this)
                    // What SystemPropsCollector and PhoneState take, which no definition gives.
                    singleOf(::RomDetector)
                    single<TelephonyManager> { context.getSystemService(TelephonyManager::class.java)!! }
                },
            ) + ModuleRegistry.defaultModules()
        )
    }
}

/** The SDK's services and the location, Wi-Fi and network collectors of the InMobile feature. */
internal object InMobileModules {
    val logs: Set<Logs> = setOf(Logs.GPS_LOCATION, Logs.GPS_POLLING_LOCATION, Logs.WIFI_CONNECTION, Logs.WIFI_NEIGHBOR)

    val koinModule: Module
        get() = module {
            single<Json>(definition = JsonFactory)
            single<JsonCodec> { JsonServiceFactory().createService(this, it) }
            singleOf(::ConfigFactory)
            single<StateManager>(definition = KoinServiceFactory())
            single<MobileSecurityClient>(definition = ServiceFactory7())
            single<DeviceReporter>(definition = ServiceFactory9())
            single<ConfigStore>(definition = SingleDefinition())
            single<ConfigStore2>(definition = ScopeSingleLambda())
            single<ConfigMigrator> { SingleServiceFactory().createService(this, it) }
            singleOf(::DeviceIdentifier)
            single<DeviceIdentity>(definition = ConfigSingletonFactory())
            single<BlackBoxStorage>(definition = BlackBoxStorageFactory)
            singleOf(::StorageAccessor)
            single<DisclosureConsentStore>(definition = ServiceDefinition3())
            single<ConstraintEvaluator> { NetworkModuleFactory()(this, it) as ConstraintEvaluator }
            single<OperatingSystemInfo> { ContextFactory()(this, it) as OperatingSystemInfo }
            singleOf(::TaskDispatcher)
            singleOf(::AppComponents)
            singleOf(::EventFactory)
            singleOf(::LogConfigManager)
            single<AndroidMessageDigestProvider>(definition = ContextServiceFactory2())
            single<DeviceAuthenticator>(definition = CoreModuleFactory())
            single<MlScoringReporter>(definition = ServiceFactoryLambda())
            single<RootDetector>(definition = SingleProviderLambda())
            single<MalwareScanner> { SensorDependencyFactory()(this, it) as MalwareScanner }
            single { EmulatorDetector() }
            singleOf(::LocationProvider)
            single<LocationProvider2> { ContextServiceFactory4().create(this, it) }
            single<NetworkInfoCollector> { NetworkInfoCollectorFactory()(this, it) as NetworkInfoCollector }
            singleOf(::WifiScanProvider)
            singleOf(::CellInfoProvider)
            single<LocationLogExtender>(definition = ContextProvider2())
            single<LocationModeCheck> { ContextBindingFactory()(this, it) as LocationModeCheck }
            singleOf(::CellLocationCollector)
        }

    fun getFeatureModules(koin: Koin): List<DataProvider2> {
        val scope = koin.scopeRegistry.rootScope
        return listOf(
            scope.get<LocationProvider>(),
            scope.get<LocationProvider2>(),
            scope.get<NetworkInfoCollector>(),
            scope.get<WifiScanProvider>(),
            scope.get<CellInfoProvider>(),
        )
    }

    fun getCoreModules(koin: Koin): List<LogExtension<*>> {
        val scope = koin.scopeRegistry.rootScope
        return listOf(
            scope.get<LocationLogExtender>(),
            scope.get<LocationModeCheck>(),
            scope.get<CellLocationCollector>(),
        )
    }
}

/** The definitions of the risk collectors RiskModule resolves. */
internal object RiskModuleDeclaration : (Module) -> Unit {
    override fun invoke(module: Module) {
        with(module) {
            single<DataManagerHandler>(definition = RequestManagerFactory())
            single<DeviceFingerprintProvider>(definition = ServiceFactory5())
            single<SystemPropsCollector>(definition = DataSyncManagerFactory())
            single<AppContextEvaluator> { ServiceFactory4()(this, it) as AppContextEvaluator }
            single<BluetoothPermissionProvider> { ContextServiceFactory3()(this, it) as BluetoothPermissionProvider }
            single<CameraRangeProvider>(definition = ContextServiceFactory6())
            single<DeviceIdProvider>(definition = LicenseServiceFactory())
            single<ContextAwareTask>(definition = ServiceFactory8())
            single<DisplayProvider>(definition = ContextSingletonFactory2())
            single<FridaDetector>(definition = SingleInstanceFactory2())
            singleOf(::PermissionCollector)
            single<MalwareLogProvider>(definition = SingleProvider)
            single<MalwareLogJob>(definition = RiskComponentFactory())
            single<ContextHolder>(definition = ServiceFactory3())
            single<DevicePowerCondition>(definition = ServiceFactory12)
            single<RootCheckJob> { DependencyFactory()(this, it)!! }
            single<RootDetectionProvider>(definition = ProfileRepositoryFactory())
            single<RootDetectionTask>(definition = ServiceFactory6())
            singleOf(::RootDetectionCheck3)
            single<DataSyncRunner> { ContextServiceFactory5().createService(this, it) }
            single<SensorMotionDetector>(definition = ContextSingletonFactory())
            single<DataSyncTask>(definition = ServiceBindingLambda())
            single<DeviceInfoCollector>(definition = KoinSingleDefinition())
            single<SettingsEvaluationTask>(definition = ServiceFactory2())
            single<DeviceInfoProbe>(definition = ContextDefinition2())
            singleOf(::ProbeSource)
        }
    }
}

/** DeviceKoinModule's definition of KeyStoreManager. */
internal typealias KeyStoreManagerDefinition = ServiceDefinition2

/** KeyStoreManager also serves as the SDK's CryptoProvider and SessionStore. */
internal object BeanDefinitionConfigurer : (BeanDefinition<KeyStoreManager>) -> Unit {
    override fun invoke(definition: BeanDefinition<KeyStoreManager>) {
        definition.secondaryTypes = definition.secondaryTypes + CryptoProvider::class + SessionStore::class
    }
}

/** AppModuleDefinition's system reader: the settings, read through the content resolver. */
internal typealias SystemInfo = SettingsReader
