package app.device

import android.Manifest
import android.app.KeyguardManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.Settings

internal class DeviceInfoCollector2(private val context: ContextAwareTask) {

    /**
     * Registers each device property on source as a fetch lambda. Some carry a Requirement for a
     * minimum SDK level or a permission, and some carry an onError mapping for a failed read.
     */
    suspend fun collect(source: PreferenceStore) {

        source.addProperty(key = "os_platform", fetch = { Build.VERSION.CODENAME })

        // BOARD: The name of the underlying board, like "goldfish".
        source.addProperty(key = "board", fetch = { Build.BOARD })

        // BOOTLOADER: The system bootloader version number.
        source.addProperty(key = "bootloader", fetch = { Build.BOOTLOADER })

        // BRAND: The consumer-visible brand with which the product/hardware will be associated, if any.
        source.addProperty(key = "brand", fetch = { Build.BRAND })

        // ID: The build ID.
        source.addProperty(key = "build_id", fetch = { Build.ID })

        // BUILD.VERSION.RELEASE: The user-visible version string.
        source.addProperty(key = "build_version", fetch = { Build.VERSION.RELEASE })

        // VERSION.CODENAME: The current development codename, or the string "REL" if this is a release build.
        source.addProperty(key = "codename", fetch = { Build.VERSION.CODENAME })

        // DEVICE: The name of the industrial design
        source.addProperty(key = "device", fetch = { Build.DEVICE })

        // DISPLAY: A build ID string meant for displaying to the user
        source.addProperty(key = "display", fetch = { Build.DISPLAY })

        // FINGERPRINT: A string that uniquely identifies this build.
        source.addProperty(key = "fingerprint", fetch = { Build.FINGERPRINT })

        // HARDWARE: The name of the hardware (from the kernel command line or /proc).
        source.addProperty(key = "hardware", fetch = { Build.HARDWARE })

        // BUILD.VERSION.INCREMENTAL: The internal value used by the underlying source control to represent this build.
        source.addProperty(key = "incremental", fetch = { Build.VERSION.INCREMENTAL })

        // MANUFACTURER: The manufacturer of the product/hardware.
        source.addProperty(key = "manufacturer", fetch = { Build.MANUFACTURER })

        // MODEL: The end-user-visible name for the end product.
        var modelProperty = "model"
        source.addProperty(key = modelProperty) {
            Build.MODEL
        }

        // PRODUCT: The name of the overall product.
        source.addProperty(key = "product", fetch = { Build.PRODUCT })

        // BUILD.VERSION.SDK_INT: The SDK version of the software currently running on this hardware device.
        source.addProperty(key = "sdk_code", fetch = { Build.VERSION.SDK_INT })

        // TAGS: A comma-separated list of tags describing the build, like unsigned,debug.
        source.addProperty(
            key = "tags",
            fetch = { Build.TAGS },
        )

        // TIME: Timestamp for build
        source.addLongProperty(key = "time", fetch = { Build.TIME })

        // TYPE: The type of build, like user or eng
        source.addProperty(key = "type", fetch = { Build.TYPE })

        // USER: The user name of the user that made the build.
        source.addProperty(key = "user", fetch = { Build.USER })

        // BUILD.VERSION.PREVIEW_SDK_INT: The developer preview revision of a prerelease SDK.
        source.addLongProperty(
            key = "preview_sdk_int",
            fetch = { Build.VERSION.PREVIEW_SDK_INT },
        )

        // VERSION.SECURITY_PATCH: The user-visible security patch level.
        source.addProperty(
            key = "security_patch",
            fetch = { Build.VERSION.SECURITY_PATCH },
        )

        // Build.SOC_MANUFACTURER and Build.SOC_MODEL exist only from API 31, so this property and
        // the next one are tied to that SDK level.
        source.addProperty(
            key = "soc_manufacturer",
            descriptor = Requirement.ofCode(31),
            fetch = { Build.SOC_MANUFACTURER },
        )
        source.addProperty(
            key = "soc_model",
            descriptor = Requirement.ofCode(31),
            fetch = { Build.SOC_MODEL },
        )

        // One provider is shared by the install time, update time and sideload properties, so each
        // of them awaits the same instance instead of building its own.
        val packageManager = context.appContext.packageManager
        val packageInfoProvider = newLazy(PackageInfoProvider(packageManager, context))

        source.addLongProperty(
            key = "first_install_time",
            fetch = {
                packageInfoProvider.await().firstInstallTime
            })

        // Reading the device IP needs ACCESS_NETWORK_STATE, so this property depends on that
        // permission.
        source.addProperty(
            key = "ip",
            descriptor = Requirement.ofPermission(Manifest.permission.ACCESS_NETWORK_STATE),
            fetch = { IpAddressLookup(context).findIpAddress() },
        )

        source.addLongProperty(
            key = "last_update_time",
            fetch = {
                packageInfoProvider.await().lastUpdateTime
            })

        // Any failure while reading the keyguard state is mapped by onError to ErrorResult(it).
        source.addProperty(
            key = "lock_screen_enabled",
            onError = { ErrorResult(it) },
            fetch = {
                context.appContext
                    .getSystemService(KeyguardManager::class.java)
                    ?.isKeyguardSecure
            },
        )

        // The result is true whenever the installer is neither of the two listed store packages. A
        // null installer becomes "" through orEmpty(), so an app with no recorded installer also
        // counts as sideloaded.
        source.addFlagProperty(
            key = "parent_app_sideloaded",
            fetch = {
                val pkgName = packageInfoProvider.await().packageName
                val installerPackage: String =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // From Android R the installer comes from the install source info, and
                        // getInstallerPackageName is deprecated there.
                        packageManager.getInstallSourceInfo(pkgName).installingPackageName.orEmpty()
                    } else {
                        @Suppress("DEPRECATION")
                        packageManager.getInstallerPackageName(pkgName).orEmpty()
                    }
                installerPackage !in listOf(
                    "com.android.vending",
                    "com.amazon.venezia",
                )
            },
        )

        // Reports the total size of the data partition in bytes. A failure is wrapped in
        // IllegalArgumentException before it is passed to ErrorResult.
        source.addProperty(
            key = "total_disk_space",
            onError = { ErrorResult(IllegalArgumentException(it)) },
            fetch = { StatFs(Environment.getDataDirectory().path).totalBytes },
        )

        // From Android O this is the app's own permission to request package installs. Before O it
        // is the global INSTALL_NON_MARKET_APPS secure setting, where 1 means enabled.
        source.addProperty(
            key = "unknown_sources_enabled",
            fetch = {
                val appContext = context.appContext
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    appContext.packageManager.canRequestPackageInstalls()
                } else {
                    @Suppress("DEPRECATION")
                    Settings.Secure.getInt(
                        appContext.contentResolver,
                        Settings.Secure.INSTALL_NON_MARKET_APPS,
                    ) == 1
                }
            },
        )

        // time
        val timeZoneInfoProvider = newLazy(TimeZoneInfoProvider)

        // The four time-zone properties await one shared provider, so they all read the same
        // snapshot.
        source.addFlagProperty(key = "time_tz_has_dst") {
            val tzInfo = timeZoneInfoProvider.await()
            tzInfo.hasDst
        }

        source.addFlagProperty(
            key = "time_tz_in_dst",
            fetch = {
                val tzInfo = timeZoneInfoProvider.await()
                tzInfo.inDst
            }
        )
        source.addLongProperty(
            key = "time_tz_offset_minutes",
            fetch = {
                val tzInfo = timeZoneInfoProvider.await()
                tzInfo.offsetMinutes
            })
        source.addLongProperty(
            key = "time_tz_std_offset",
            fetch = {
                val tzInfo = timeZoneInfoProvider.await()
                tzInfo.stdOffset
            })

        // Volume
        source.addLongProperty(
            key = "accessibility_volume",
            fetch = {
                VolumeStreamRetriever.getAccessibilityVolume(context)
            },
            descriptors = listOf(Requirement.ofCode(28)),
        )

        source.addLongProperty(
            key = "alarm_volume",
            fetch = { VolumeStreamRetriever.getAlarmVolume(context) }
        )

        source.addFlagProperty(
            key = "is_audio_active",
            fetch = { VolumeStreamRetriever.isAudioActive(context) }
        )

        source.addLongProperty(
            key = "music_volume",
            fetch = { VolumeStreamRetriever.getMusicVolume(context) }
        )

        source.addLongProperty(
            key = "notification_volume",
            fetch = { VolumeStreamRetriever.getNotificationVolume(context)},
        )

        source.addLongProperty(
            key = "ring_volume",
            fetch = { VolumeStreamRetriever.getRingVolume(context) }
        )

        source.addProperty(
            key = "system_volume",
            fetch = { VolumeStreamRetriever.getSystemVolume(context) }
        )

        source.addLongProperty(
            key = "voice_call_volume",
            fetch = { VolumeStreamRetriever.getVoiceCallVolume(context) }
        )

        // Extensions run after every built-in property has been registered, and each one receives
        // the same source.
        SdkCore.instance.findExtensionsFor(context).forEach { extension ->
            extension.extendLogObj(context, source)
        }
    }
}
