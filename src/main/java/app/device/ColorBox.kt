package app.device

/**
 * The partitions of SecureStorage: each has its own preferences file and its own keystore key.
 * GREY holds SDK state, BLACK the device identifiers and models.
 */
enum class ColorBox {
    COLORBOX_GREY,
    COLORBOX_BLACK;

    val prefsName: String get() = "inmobile_" + name.lowercase()

    fun keyAlias(): String = "inmobile_key_" + name.lowercase()
}
