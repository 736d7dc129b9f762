/*
 * Implements the string operations of TypedPreferenceStore by forwarding each one to the wrapped
 * SecureStorage.
 */
package app.device

/** Preference store backed by the given [SecureStorage]. */
sealed class PreferenceStoreBase(
    private val storage: SecureStorage,
) : TypedPreferenceStore() {

    /**
     * Presence means a non-null read, so contains and getString always agree.
     */
    override fun contains(key: String): Boolean = storage.getStringDefaulted(key) != null
    override fun getString(key: String): String? = storage.getStringDefaulted(key)
    override fun putString(key: String, value: String) { storage.putString(key, value) }
    override fun remove(key: String) { storage.removeSharedKey(key) }
}
