/*
 * Keeps string values Base64-encoded in clearBox, under a hex SHA-256 name derived from each key.
 * For each value, blackBox holds a Base64 SHA-256 of the encoded text, under a differently
 * prefixed digest of the same key. getString recomputes that hash and throws unless it matches the
 * record.
 */
package app.device

class EncryptedKeyValueStore(private val blackBox:SettingsStore,private val clearBox:ServerKeysStore): TypedPreferenceStore() {

    // Encoded values live in clearBox; blackBox keeps their digests for the integrity check in getString.

    private fun valueMac(value: String): String {
        val valueBytes = value.toByteArray(Charsets.UTF_8)

        return Codec.toBase64(Codec.sha256(valueBytes))

    }

    private fun keyDigest(key: String): String {


        // This prefix differs from the one in storageKey, so the same key gets unrelated names in
        // blackBox and clearBox.
        val b = ("68d8cd61-9609-4ec6-b8f7-9cfded8b47df" +key).toByteArray(Charsets.UTF_8)
        return Codec.toBase64(Codec.sha256(b))
    }

    private fun storageKey(key: String): String {

        val b2= ("fa3ec31b-1426-4a83-b452-60df3ccb83cd" + key).toByteArray(Charsets.UTF_8)
        return  Codec.bin2hex(Codec.sha256(b2))

    }

    override fun contains(key: String): Boolean {
        return clearBox.contains(storageKey(key))
    }



    override fun getString(key: String): String? {
        val storageKey = storageKey(key)
        val storedValue = clearBox.getString(storageKey) ?: return null

        val digest = blackBox.getString(keyDigest(key))
        val mac = valueMac(storedValue)
        // A missing blackBox record gives null, which never equals mac, so that case also throws.
        if (digest != mac) {
            throw IllegalStateException("Sigfile integrity check failed")
        }

        return EncodingUtils.decodeBase64(storedValue).decodeToString()
    }

    override fun putString(key: String, value: String) {
        val valueBytes = value.toByteArray(Charsets.UTF_8)
        val encoded = Codec.toBase64(valueBytes)
        val mac = valueMac(encoded)
        // For example, value "hi" is stored as "aGk=", and blackBox receives the Base64 SHA-256 of
        // "aGk=".
        blackBox.putString(keyDigest(key), mac)
        clearBox.putString(storageKey(key), encoded)
    }

    override fun remove(key: String) {
        clearBox.remove(storageKey(key))
    }
}
