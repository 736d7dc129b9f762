package app.device

import android.content.Context
import kotlinx.coroutines.CoroutineScope

// Definitions SdkCore.startKoin registers in the SDK's container. Nothing in the SDK resolves
// them or calls a member of them, so each holds only the dependencies its definition passes.

class DeviceHashProvider(private val context: Context)
class EnvValues(private val context: Context)
class KeyHashProvider(private val context: Context)
class KeyPairProvider(private val context: Context, private val dataHub: DataHub)
class KeySetProvider(private val context: Context)
class LibraryJsonInManager(private val context: Context, private val dataHub: DataHub)
class MMEEnvironmentManager(private val context: Context, private val dataHub: DataHub)
class MmeTiming(private val scope: Lazy<CoroutineScope>)
class AppSignatureExtractor(private val context: Context)
class BiometryIdProvider(private val context: Context, private val dataHub: DataHub, private val hashes: CachedHashSource)
class BiometryKeyProvider(private val context: Context, private val dataHub: DataHub)
class BiometryQueryProvider(private val context: Context)
class CarrierRegionCodeProvider(private val context: Context)
class DeviceHwidProvider(private val context: Context)
class FingerprintEntitiesProvider(private val context: Context, private val dataHub: DataHub, private val hashes: CachedHashSource)
class GoogleAdIdProvider(private val context: Context, private val dataHub: DataHub)
class IdentifierTypesProvider(private val context: Context)
class LocationRequirementProvider(private val context: Context)
class NetworkRequirementProvider(private val context: Context)
class TelephoneNumberProvider(private val context: Context)

/** The SHA-256 of an empty identity. */
class IdentityEmptyHashCache(private val context: Context) {
    val value: String by lazy { EncodingUtils.sha256Hex("") }
}

/** The SHA-256 of the zero identity. */
class IdentityZeroHashCache(private val context: Context) {
    val value: String by lazy { EncodingUtils.sha256Hex("0") }
}

/** The two identity hashes, read when the source is built. */
class CachedHashSource(val emptyHash: String, val zeroHash: String)
