/*
 * Gates and launches the AndroidX biometric prompt, keeps a capped JSON list of result records,
 * and, on releases before Android P, tracks a hash of the enrolled fingerprint IDs to spot
 * enrollment changes. authenticate checks for hardware, a secure lock screen and enrolled
 * biometrics, then posts the prompt to the main dispatcher, while its callbacks run on a private
 * single-thread executor. Result records and the enrollment hash both live in the GreyStorageBox
 * under two fixed keys. cancel seeds the hash once, and getCrypto compares the current hash with
 * the stored one and overwrites it when they differ, so a change is reported by the first
 * getCrypto call that sees it.
 */
package app.device

import android.Manifest
import android.app.KeyguardManager
import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.belnevio.InMobileFailedException
import com.belnevio.MMEUtilities
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json

/**
 * Shows the biometric prompt and keeps a record of fingerprint authentication results and of
 * changes to the enrolled fingerprints.
 */
class BiometricAuth(private val appContext: Context,
                    private val greyBox: GreyStorageBox,
                    private val scope: CoroutineScope) : BiometricAuthenticator {
    /**
     * Serializes storeFingerprint's read-modify-write of the result list, so two concurrent stores
     * cannot both read the same list and lose an entry; the other readers of that list do not take
     * it.
     */
    private val mutex = Mutex()
    /**
     * Runs the prompt's callbacks off the main thread, one at a time, in the order they arrive.
     */
    private val promptExecutor = Executors.newSingleThreadExecutor()
    private val biometricManager = BiometricManager.from(appContext)

    override fun authenticate(
        activity: FragmentActivity,
        info: BiometricPrompt.PromptInfo,
        callback: BiometricPrompt.AuthenticationCallback,
    ) {
        val prompt = BiometricPrompt(activity,
            promptExecutor, BiometricCallbackWrapper(this, callback)
        )
        // Both strong and weak biometrics count, so a device with only a weak sensor passes these
        // checks.
        val status = BiometricManager.from(appContext)
            .canAuthenticate(Authenticators.BIOMETRIC_STRONG
                    or Authenticators.BIOMETRIC_WEAK)

        // Hardware errors are checked first, so a device with no sensor fails here even if its
        // lock screen is not secure. Statuses other than the three checked ones fall through, and
        // the prompt is still shown.
        if(status == BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE || status == BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE) {
            throw InMobileFailedException("Biometric hardware is not available")
        }

        val keyguardManager = appContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
            ?: throw InMobileFailedException("Lock screen is not enabled")
        if (keyguardManager.isKeyguardSecure != true) {
            throw InMobileFailedException("Lock screen is not enabled")
        }

        // Enrollment is checked last, so a device with no secure lock screen and no enrolled
        // biometrics reports the lock screen error.
        if(status == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
            throw InMobileFailedException("There is no enrolled supported biometrics on the device")
        }

        // BiometricPrompt.authenticate has to run on the main thread, hence the dispatcher switch;
        // the method returns before the prompt is shown.
        scope.launch(Dispatchers.Main) {
            prompt.authenticate(info)
        }
    }

    override fun getCrypto(): AuthEventInfo {
        val fingerprintResults = loadFingerprints()
        // check if fingerprint collection was updated
        var isFingerprintUpdated: Boolean? = null
        // Stays null on API P and above, without the fingerprint permission, or when the list
        // cannot be read, meaning a change cannot be known.
        val sdkLevel: Int = Build.VERSION.SDK_INT
        if (sdkLevel < Build.VERSION_CODES.P) {
            if (PermissionChecks.hasPermission(appContext, Manifest.permission.USE_FINGERPRINT) == true) {
                val savedDeviceAccessStatus = greyBox.getString(FINGERPRINT_LIST_KEY)
                val deviceAccessStatus = getDeviceAccessStatus()
                // An empty hash means the list could not be read, so the result stays unknown.
                // Otherwise a missing saved hash also counts as a change: a saved null against a
                // fresh hash gives true.
                isFingerprintUpdated = if (deviceAccessStatus.isEmpty()) null
                    else savedDeviceAccessStatus != deviceAccessStatus
                // Writing only on a change makes the next call return false until the enrolled set
                // changes again.
                if (isFingerprintUpdated == true) {
                    greyBox.putString(FINGERPRINT_LIST_KEY, deviceAccessStatus)
                }
            }
        }
        return AuthEventInfo(fingerprintResults, isFingerprintUpdated)
    }

    override fun cancel() {
        // Stores the enrolled fingerprint list once, if none has been stored yet.
        if (greyBox.getString(FINGERPRINT_LIST_KEY) == null
            && PermissionChecks.hasPermission(appContext, Manifest.permission.USE_FINGERPRINT) == true
        ) {
            val fingerprints = getDeviceAccessStatus()
            if (fingerprints.isNotEmpty()) {
                greyBox.putString(FINGERPRINT_LIST_KEY, fingerprints)
            }
        }
    }

    /**
     * Unlike authenticate, this checks no lock screen and throws nothing; any status other than
     * success, including none enrolled, gives false.
     */
    override fun canAuthenticate(): Boolean {
        return biometricManager.canAuthenticate(Authenticators.BIOMETRIC_STRONG
                or Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS
    }

    internal suspend fun storeFingerprint(fingerprint: String) {
        mutex.withLock {
            val fingerprints = loadFingerprints().toMutableList()
            // Once MAX_ENTRIES results are stored, new ones are dropped rather than replacing old
            // ones: with 20 entries, the call leaves storage unchanged.
            if (fingerprints.size < MAX_ENTRIES) {
                val currentTime = MMEUtilities.getFormattedDateTime(System
                    .currentTimeMillis())
                fingerprints.add(BiometricResult(fingerprint, currentTime))
                saveFingerprints(fingerprints)
            }
        }
    }

    private fun getDeviceAccessStatus(): String {
        // From Android P on, the enrollment list is not read at all, and the empty string tells
        // callers that no comparison is possible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return ""
        }

        // Any reflection or security failure inside is turned into the empty string.
        return runCatching {
            val fm = ContextCompat.getSystemService(appContext, FingerprintManager::class.java)
            if (fm == null || !fm.isHardwareDetected) {
                ""
            } else {
                // getEnrolledFingerprints is not part of the public FingerprintManager API, so it
                // is reached through reflection.
                val enrolled = fm.javaClass.getMethod("getEnrolledFingerprints").invoke(fm)
                val fingerprints = enrolled as? List<*>
                val fingerprintIds = fingerprints
                    ?.let { list ->
                        val first = list.firstOrNull() ?: return@let null
                        // The accessor is looked up once on the first entry's class and reused for
                        // every entry; entries whose ID is not an Int are skipped.
                        val getFingerId = first.javaClass.getMethod("getFingerId") ?: return@let null
                        list.mapNotNull { entry ->
                            val result = getFingerId.invoke(entry)
                            result as? Int
                        }
                    }
                // The ID list's toString form is hashed, so IDs 3 and 7 give "[3, 7]" and the
                // order of IDs changes the result. An empty list leaves fingerprintIds null, and
                // the text "null" is hashed.
                EncodingUtils.sha256Base64(fingerprintIds.toString())
            }
        }.getOrDefault("")
    }

    private fun loadFingerprints(): List<BiometricResult> {
        // A missing entry yields an empty list; the stored value is the JSON list that
        // saveFingerprints writes under the same key.
        return greyBox.getString(FP_RESULT_KEY)
            ?.let { JsonListCodec.decodeList(Json, BiometricResult.serializer(), it) }
            ?: emptyList()
    }

    private fun saveFingerprints(fingerprints: List<BiometricResult>) {
        val encoded = JsonListCodec.encodeList(Json, BiometricResult.serializer(), fingerprints)
        greyBox.putString(FP_RESULT_KEY, encoded)
    }

    private companion object {
        const val FP_RESULT_KEY = "a_fpResult"
        /**
         * Cap on the number of stored results, checked by storeFingerprint before each add.
         */
        const val MAX_ENTRIES = 20
        const val FINGERPRINT_LIST_KEY = "a_fingerprintList"
    }
}
