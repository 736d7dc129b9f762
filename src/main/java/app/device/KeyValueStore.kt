/*
 * Implements the string operations of TypedPreferenceStore by passing each key, along with the
 * fixed prefs box, straight to SecureStorage; reads go through its defaulted secure-string getter.
 */
package app.device

sealed class KeyValueStore(private val storage: SecureStorage, private val prefs: ColorBox) : TypedPreferenceStore() {

    override fun contains(key: String): Boolean {
        return this.storage.containsKey(this.prefs, key)
    }

    override fun getString(key: String): String? {
        return this.storage.getSecureStringDefaulted(this.prefs, key)
    }

    override fun putString(key: String, value: String) {
        this.storage.putSecureString(this.prefs, key, value)
    }

    override fun remove(key: String) {
        this.storage.removeKey(this.prefs, key)
    }
}
