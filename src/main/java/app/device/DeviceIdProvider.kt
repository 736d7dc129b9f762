/*
 * Maps each of six device-identifier keys to a lookup and returns its result as a string from the
 * suspend provide call. The advertising token comes from stored config, the advertising id from
 * the identity service and the resilient id from the identifier service. The Android, GSF and DRM
 * ids are read from system settings, a content provider and MediaDrm. Unknown keys yield null.
 */
package app.device

import android.content.Context
import android.media.MediaDrm
import android.media.UnsupportedSchemeException
import android.net.Uri
import android.provider.Settings
import com.belnevio.InMobileFailedException
import java.util.UUID
import kotlin.io.use

internal class DeviceIdProvider(
  private val appContext: Context,
  private val afaTokenService: DeviceIdentity,
  private val resilientIdService: DeviceIdentifier,
  private val stateStorage : AppLogger
) : DataProvider2 {

  override fun getDataIds(): List<DataIdentifier<*>> = listOf(
      DeviceIdKeys.afaToken,
      DeviceIdKeys.advertisingId,
      DeviceIdKeys.androidId,
      DeviceIdKeys.drm,
      DeviceIdKeys.gsf,
      DeviceIdKeys.resilient,
    )

  override suspend fun provide(identifier: DataIdentifier<*>): String? {
    return when (identifier) {
      // Throws instead of returning null when no config is stored yet, so callers must initialize
      // before asking for this key.
      DeviceIdKeys.afaToken -> (stateStorage.getConfig() ?: throw InMobileFailedException("The device is not initialized")).advertisingID
      DeviceIdKeys.advertisingId -> afaTokenService.readInstallId()
      DeviceIdKeys.androidId -> getSettingsAndroidId()
      DeviceIdKeys.drm -> getDrmId()
      DeviceIdKeys.gsf -> getGsfAndroidId()
      DeviceIdKeys.resilient -> getResilientId()
      else -> null
    }
  }

  private fun getGsfAndroidId(): String? {
    // The provider is queried only when the permission check returns exactly true; a false or null
    // result leads straight to null.
    val rawId = if (PermissionChecks.hasPermission(appContext, "com.google.android.providers.gsf.permission.READ_GSERVICES") == true) {
      val cr = appContext.contentResolver
      val uri = Uri.parse("content://com.google.android.gsf.gservices")
      val params = arrayOf("android_id")
      cr.query(uri, null, null, params, null)?.use { cursor ->
        if (!cursor.moveToFirst() || cursor.isNull(1)) return@use null
        cursor.getString(1)
      }
    } else null

    // The raw id is parsed as a decimal long and turned into hex before the pattern is applied.
    rawId?.let { rawId ->
      // Key bytes for the XOR step
      val sc = EncodingUtils.applyPattern(java.lang.Long.toHexString(rawId.toLong()),
        intArrayOf(0, 0, 0, 0))
        ?: return null
      return sc
    }

    return null
  }

  // Device-unique ID reported by the Widevine DRM scheme
  private fun getDrmId(): String? {
    var mediaDrm: MediaDrm? = null

    try {
      mediaDrm = MediaDrm(UUID.fromString(WIDEVINE_UUID))
      val propertyByteArray = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
      return propertyByteArray.toHex()
    } catch (e: UnsupportedSchemeException) {
      RegistryHolder.log("DRM ID is not supported by this device: ${e.message}")
      return null
    } finally {
      // Runs in finally so the MediaDrm instance is released whether the read succeeds or throws.
      mediaDrm?.release()
    }
  }

  private fun getSettingsAndroidId(): String? {
    return Settings.Secure.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID)
      ?.lowercase()
  }

  private fun getResilientId(): String {
    // Unlike the other lookups, a missing resilient id throws IllegalStateException rather than
    // returning null.
    return resilientIdService.getDeviceId() ?: error("${DeviceIdKeys.resilient.name} not found")
  }

  companion object {
    private const val WIDEVINE_UUID = "EDEF8BA9-79D6-4ACE-A3C8-27DCD51D21ED"
  }
}
