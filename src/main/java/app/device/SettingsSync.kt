/*
 * Records a fixed list of device settings into a PreferenceStore, pairing each key string with a
 * getter built on the shared AppContext. One suspend method makes every call in sequence, so the
 * store receives the keys in the order written here. Each getter is either a bound method
 * reference or a whole object passed as a function, and this class never calls any of them itself.
 */
package app.device

/**
 * Holds only the AppContext, and each sync builds fresh getter objects from it, so no reader
 * object is kept between syncs.
 */
class SettingsSync(private val owner: AppContext) {

    // Each system setting is recorded in order under its key, read by its getter.
    suspend fun syncSettings(settings: PreferenceStore) {
        // Only this key and font_scale go through recordSettingValue instead of recordSetting, so
        // they are handled by whatever that other method does.
        settings.recordSettingValue(
            key = "wait_for_debugger",
            getter = DebuggerWaitCoroutine(owner)::waitForDebugger
        )
        settings.recordSetting(
            key = "wifi_networks_available_notification_on",
            getter = WifiNotificationReader(owner)::readWifiNotificationSetting
        )
        settings.recordSetting(
            key = "accelerometer_rotation",
            getter = RotationSettingLambda(owner)
        )
        settings.recordSetting(
            key = "dtmf_tone_type_when_dialing",
            getter = DtmfToneLambda(owner)
        )
        settings.recordSetting(
            key = "dtmf_tone_when_dialing",
            getter = DtmfToneReader(owner)::readDtmfTone
        )
        settings.recordSetting(
            key = "end_button_behavior",
            getter = EndButtonBehaviorCall(owner)
        )
        settings.recordSettingValue(
            key = "font_scale",
            getter = FontScaleReader(owner)::readFontScale
        )
        settings.recordSetting(
            key = "haptic_feedback_enabled",
            getter = HapticSettingQuery(owner)::readHapticSetting
        )
        settings.recordSetting(
            key = "mode_ringer_streams_affected",
            getter = RingerStreamsSuspendLambda(owner)::invoke
        )
        settings.recordSetting(
            key = "notification_sound",
            getter = NotificationSoundLambda(owner)
        )
        settings.recordSetting(
            key = "mute_streams_affected",
            getter = MuteStreamsLambda(owner)
        )
        settings.recordSetting(
            key = "ringtone",
            getter = RingtoneFetcher(owner)::fetchRingtone
        )
        settings.recordSetting(
            key = "screen_brightness",
            getter = ScreenBrightnessLambda(owner)
        )
        settings.recordSetting(
            key = "screen_brightness_mode",
            getter = BrightnessModeReader(owner)::readBrightnessMode
        )
        settings.recordSetting(
            key = "screen_off_timeout",
            getter = ScreenTimeoutReader(owner)::readTimeout
        )
        settings.recordSetting(
            key = "sound_effects_enabled",
            getter = SoundEffectsFetcher(owner)
        )
        settings.recordSetting(
            key = "text_auto_caps",
            getter = AutoCapsReader(owner)
        )
        settings.recordSetting(
            key = "text_auto_punctuate",
            getter = AutoPunctuateLookup(owner)::fetchAutoPunctuate
        )
        settings.recordSetting(
            key = "text_auto_replace",
            getter = AutoReplaceSetting(owner)
        )
        settings.recordSetting(
            key = "text_show_password",
            getter = ShowPasswordLambda(owner)
        )
        settings.recordSetting(
            key = "time_12_24",
            getter = TimeFormatReader(owner)::readTimeFormat
        )
        settings.recordSetting(
            key = "vibrate_on",
            getter = VibrateSettingLambda(owner)
        )
        settings.recordSetting(
            key = "vibrate_when_ringing",
            getter = VibrateSettingFetcher(owner)::getVibrateWhenRinging
        )
        settings.recordSetting(
            key = "external_storage_state",
            getter = ExternalStorageLambda()
        )
        // The last entry, so a key added after it leaves the order of every earlier recorded
        // setting unchanged.
        settings.recordSetting(
            key = "accessibility_enabled",
            getter = AccessibilityEnabledLambda(owner)
        )
    }

}
