package app.device

/**
 * A [KeyValueStore] that uses [ColorBox.COLORBOX_GREY] for the given [SecureStorage].
 */
class GreyStorageBox(storage: SecureStorage) : KeyValueStore(storage, ColorBox.COLORBOX_GREY)
