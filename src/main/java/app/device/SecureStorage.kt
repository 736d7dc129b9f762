/*
 * Stores values per ColorBox in that box's SharedPreferences, encrypted under the box's key alias,
 * and keeps unencrypted strings in a separate shared store. Box entries are keyed by
 * EncodingUtils.sha256Base64 of the caller's key and hold the ciphertext as Base64. Reads decode
 * that Base64 and pass the bytes to crypto.signData with the same alias. The object helpers use
 * jsonService to layer JSON over either the encrypted box path or the plain shared path.
 */
package app.device

import android.content.SharedPreferences
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json

class SecureStorage(
    val crypto: CryptoProvider,
    val jsonService: JsonCodec2 = JsonCodec2(Json.Default),
    val sharedPrefs: SharedPreferences,
    val secureStores: List<SharedPreferences>
) {
    private val prefs = sharedPrefs

    /**
     * Asks the crypto provider for one AES key per box, named by that box's keyAlias.
     */
    fun generateKeys() {
        ColorBox.values().forEach { box ->
            crypto.generateAesKey(box.keyAlias())
        }
    }

    fun containsKey(box: ColorBox, key: String): Boolean {
        // The key is hashed the same way the writers hash it, so a raw key finds its stored entry.
        return prefsFor(box).contains(EncodingUtils.sha256Base64(key))
    }

    fun clearAll() {
        // Every secure store is cleared first, then each box key is deleted; a failed deletion is
        // logged and the loop moves on to the next box.
        secureStores.forEach { it.edit().clear().apply() }
        ColorBox.values().forEach { box ->
            runCatching { crypto.deleteKey(box.keyAlias()) }.onFailure {
                RegistryHolder2.logError("Failed to clean up key for $it")
            }
        }

        prefs.edit().clear().apply()
    }

    fun clearBox(box: ColorBox) {
        prefsFor(box).edit().clear().apply()
    }

    fun putSecureString(box: ColorBox, key: String, value: String) {
        // encodeToByteArray produces UTF-8, which matches the decodeToString in getSecureString.
        val encrypted = crypto.encryptWithAlias(box.keyAlias(), value.encodeToByteArray())
        prefsFor(box).edit()
            .putString(EncodingUtils.sha256Base64(key), Codec.toBase64(encrypted))
            .apply()
    }

    fun putBytes(box: ColorBox, key: String, plain: ByteArray) {
        val encrypted = crypto.encryptWithAlias(box.keyAlias(), plain)
        prefsFor(box).edit()
            .putString(EncodingUtils.sha256Base64(key), Codec.toBase64(encrypted))
            .apply()
    }

    fun getSecureString(box: ColorBox, key: String, default: String? = null): String? {
        val stored =
            prefsFor(box).getString(EncodingUtils.sha256Base64(key), null) ?: return default
        // If signData returns null, the default is returned, the same as for a missing entry.
        val decrypted =
            crypto.signData(box.keyAlias(), EncodingUtils.decodeBase64(stored))?.decodeToString()
        return decrypted ?: default
    }

    fun getBytes(box: ColorBox, key: String, default: ByteArray? = null): ByteArray? {
        val stored =
            prefsFor(box).getString(EncodingUtils.sha256Base64(key), null) ?: return default
        return crypto.signData(
            box.keyAlias(),
            EncodingUtils.decodeBase64(stored)
        ) ?: default
    }

    /**
     * Writes to the plain shared store under the raw key, without hashing or encryption.
     */
    fun putString2(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    fun getString2(key: String, default: String? = null): String? {
        return prefs.getString(key, default)
    }

    /** The names the stores call these by. */
    fun putString(key: String, value: String) = putString2(key, value)

    fun getStringDefaulted(key: String, default: String? = null): String? = getString2(key, default)

    fun getSecureStringDefaulted(box: ColorBox, key: String, default: String? = null): String? = getSecureString(box, key, default)

    fun removeKey(box: ColorBox, key: String) {
        prefsFor(box).edit().remove(EncodingUtils.sha256Base64(key)).apply()
    }

    fun removeSharedKey(key: String) {
        prefs.edit().remove(key).apply()
    }

    fun <T> putObject(
        box: ColorBox,
        key: String,
        value: T,
        serializer: SerializationStrategy<T>
    ) {
        // The JSON text goes through putSecureString, so objects are encrypted the same way as
        // strings.
        putSecureString(box, key, jsonService.encode(value, serializer))
    }

    fun <T : Any> loadObject(
        box: ColorBox,
        key: String,
        deserializer: DeserializationStrategy<T>
    ): T? {
        val stored = getSecureString(box, key) ?: return null
        return jsonService.decode(stored, deserializer)
    }

    fun <T> putSharedObject(
        key: String,
        value: T,
        serializer: SerializationStrategy<T>
    ) {
        // Unlike putObject, this puts the JSON in the plain shared store without encryption.
        putString2(key, jsonService.encode(value, serializer))
    }

    fun <T : Any> loadObjectAnyStore(
        key: String,
        deserializer: DeserializationStrategy<T>
    ): T? {
        // Reads the plain shared store using the raw key, so it pairs with putSharedObject, not
        // putObject.
        val raw = getString2(key) ?: return null
        return jsonService.decode(raw, deserializer)
    }

    // Each box is backed by the secure store at its ordinal.
    private fun prefsFor(box: ColorBox): SharedPreferences {
        // secureStores needs at least as many entries as ColorBox has values, because a shorter
        // list makes this index throw.
        return secureStores[box.ordinal]
    }
}
