/*
 * Builds an app-identity event from the package name, the long version code as decimal text, and a
 * list holding the APK digest. The version code is required: if the lookup fails, a warning is
 * logged and the failure is rethrown as InMobileFailedException. Hashing first reads the whole APK
 * into memory with readBytes, then runs Codec.sha256 and Codec.toHex.
 */
package app.device

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import com.belnevio.InMobileFailedException
import java.io.File

class AndroidMessageDigestProvider(
    private val appObjectFactory: EventFactory,
    private val context: Context
) {

    fun generateAndroidMessageDigestAppObj(): ReplayChecker {
        val applicationID = context.packageName

        val versionCodeResult = runCatching {
            // The PackageInfoFlags overload of getPackageInfo exists only from Android 13
            // (TIRAMISU); older releases have only the int-flags form, so the SDK level picks the
            // call.
            val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageInfo(
                    applicationID,
                    PackageManager.PackageInfoFlags.of(0)
                )
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getPackageInfo(applicationID, 0)
            }
            // getLongVersionCode returns a 64-bit value, so versionCode 42 becomes the text "42".
            PackageInfoCompat.getLongVersionCode(packageInfo).toString()
        }

        val versionNumberResult = versionCodeResult
            .onFailure {
                RegistryHolder2.iLog.logWarning("Failed to look up package version code", it)
            }
        val versionNumber = versionNumberResult
            .getOrElse { exception ->
                throw InMobileFailedException(
                    "Failed to generate message digest, version code invalid",
                    exception
                )
            }

        // Digest of the installed APK; empty when the file is missing, absent on failure
        val digestResult: Result<String?> = runCatching { context.applicationInfo.sourceDir }
            .getOrNull()
            ?.let { path -> runCatching {
                val myFile = File(path)
                if (myFile.exists()) {
                    val bytes = myFile.readBytes()
                    val digest = Codec.sha256(bytes)
                    Codec.toHex(digest)
                } else {
                    ""
                }
            }
        }
        ?: runCatching { null }

        // listOfNotNull gives an empty list when the digest is absent and a one-element list
        // otherwise, even when the digest is "".
        val messageDigest = listOfNotNull(
            digestResult.getOrNull()
        )

        return appObjectFactory.createDigestEvent(
            applicationID,
            versionNumber,
            messageDigest
        )
    }
}
