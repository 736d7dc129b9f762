/*
 * Registers a fixed set of named device, locale, input-method, text-to-speech, system-setting and
 * package fields on a PreferenceStore, each paired with a supplier (a function reference or
 * callable object) rather than a precomputed value. Most suppliers are built from the shared
 * SystemPropsCollector host. The package manager and this app's package info are resolved once
 * into Result objects and shared by the last three suppliers, so a lookup failure is held in the
 * Result instead of being thrown. Registered extensions then append their own fields to the same
 * event.
 */
package app.device

import android.content.pm.PackageManager
import android.os.Build
import android.view.accessibility.AccessibilityManager

/**
 * The host supplies appContext for the package lookups, serviceRequirement for the standby-bucket
 * field, and is passed to most suppliers.
 */
internal class DeviceSettingsCollector(private val host: SystemPropsCollector) {

    /**
     * Each key is registered once per call; addNumber, addBoolean and addList are used instead of
     * addValue where a field needs a different kind of value.
     */
    suspend fun collectSettings(event: PreferenceStore) {
        event.addValue("device_language", value = DisplayLanguageLookup()::loadDisplayLanguage)
        event.addValue("device_country", value = LocaleCountryJob()::displayCountry)
        event.addValue("country_code_cl", value = CountryCodeLambda())
        event.addValue("language_code_cl", value = LocaleLanguageFetcher()::invoke)
        event.addValue("locale_identifier_cl", value = LocaleLambda())
        event.addValue("device_locale", value = DeviceLocaleLambda())
        event.addValue("device_timezone", value = TimeZoneIdFetcher()::fetchTimeZoneId)
        event.addValue("default_input_method", value = DefaultInputMethodCall(host))
        event.addValue("enabled_input_methods", value = InputMethodReader(host)::readInputMethods)
        event.addValue("tts_default_pitch", value = TtsPitchLambda(host)::getDefaultPitch)
        event.addValue("tts_default_rate", value = TtsRateReader(host))
        event.addValue("tts_default_synth", value = TtsDefaultVoiceLoader(host))
        event.addValue("tts_enabled_plugins", value = TtsPluginsLambda(host))
        event.addValue("skip_first_use_hint", value = SkipFirstUseHintsAction(host)::readSkipFirstUseHints)
        event.addValue("allowed_geolocation_origins", value = GeolocationOriginsReader(host))
        event.addValue("input_method_selector_visibility", value = InputMethodVisibilityReader(host)::readVisibility)
        event.addValue("airplane_mode_radios", value = AirplaneModeLambda(host))
        event.addValue("always_finish_activities", value = AlwaysFinishSetting(host)::readAlwaysFinish)
        event.addValue("animator_duration_scale", value = AnimatorScaleReader(host)::readAnimatorScale)
        event.addValue("http_proxy", value = ProxyLookup(host)::fetchProxy)
        event.addValue("network_preference", value = NetworkPreferenceReader(host)::readNetworkPreference)
        event.addValue("stay_on_while_plugged_in", value = StayOnPluggedInReader(host)::readStayOnSetting)
        event.addValue("usb_mass_storage_enabled", value = UsbMassStorageQuery(host)::readUsbMassStorageFlag)
        event.addValue("use_google_mail", value = GoogleMailFlagLambda(host))
        event.addValue("airplane_mode_enabled", value = AirplaneModeFetcher(host)::fetchAirplaneModeSetting)
        event.addValue("auto_date_time", value = AutoTimeReader(host))
        event.addValue("usb_debugging", value = AdbEnabledCoroutine(host))
        event.addValue("auto_time_zone", value = AutoTimeZoneLambda(host))
        event.addNumber("development_settings_enabled", value = DevelopmentSettingsCheck(host)::runSettingCheck)
        event.addValue("transition_animation_scale", value = TransitionAnimationScaleSuspendLambda(host)::invoke)
        event.addValue("os_rom", value = RiskModelFetchAction(host)::fetchVersion)
        event.addValue("install_non_market_apps", value = TokenFetchAction(host)::fetchToken)
        // This supplier also receives the event being filled, not only the host.
        event.addNumber("total_bytes", value = StorageSizeLambda(event, host))
        event.addNumber("knox_warranty_status", value = WarrantyBitLambda(host))
        // Among the addValue fields, only this one passes a requirement, taken from the host.
        event.addValue("app_standby_bucket", requirement = host.serviceRequirement, value = StandbyBucketFetcher(host)::fetchStandbyBucket)
        event.addValue("last_boot_time", value = TimestampFormatter())
        // This list is registered with a requirement tied to AccessibilityManager.
        event.addList(
            "accessibility_services",
            requirement = ServiceRequirement.of(AccessibilityManager::class),
            value = AccessibilityServicesLoader(host)::loadServiceIds
        )

        // A null package manager becomes an IllegalArgumentException, which runCatching stores as
        // a failed Result rather than letting it escape collectSettings.
        val pmResult = runCatching {
            host.appContext.getPackageManager()
                ?: throw IllegalArgumentException("Unable to access ${PackageManager::class.qualifiedName}")
        }

        val piResult = runCatching {
            // getOrThrow rethrows a stored failure inside this runCatching, so piResult fails with
            // the same exception whenever pmResult failed.
            val pm = pmResult.getOrThrow()
            // On API 33 and above the PackageInfoFlags overload is used; older releases take the
            // int-flag overload, and both pass zero flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pm.getPackageInfo(host.appContext.getPackageName(), PackageManager.PackageInfoFlags.of(0L))
            } else {
                @Suppress("DEPRECATION")
                pm.getPackageInfo(host.appContext.getPackageName(), 0)
            }
        }

        // The Results themselves are passed, so each supplier decides how to handle a failed
        // lookup.
        event.addBoolean("is_safe_mode", value = SafeModeChecker(pmResult))
        event.addValue("app_version_number", value = PackageVersionFetcher(piResult))
        event.addValue("parent_app_installer_name", value = InstallerLookupLambda(pmResult, piResult))

        // Let registered extensions add their own fields
        for (ext in SdkCore.instance.findExtensionsFor(host)) {
            // Extensions run after all built-in fields have been registered on the same event.
            ext.extendLogObj(host, event)
        }
    }
}
