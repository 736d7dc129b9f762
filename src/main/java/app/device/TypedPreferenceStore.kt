/*
 * Implements the typed getters and setters of KeyValueStore2 on top of its string get and put.
 * Each value is stored in its toString form and parsed back on read.
 */
package app.device

/**
 * Provides a default implementation for typed methods using String delegates.
 * */
sealed class TypedPreferenceStore: KeyValueStore2 {
    override fun getBoolean(key: String): Boolean? {
        return getString(key)?.toBoolean()
    }

    /**
     * A stored string that is not a valid integer throws NumberFormatException. getBoolean instead
     * returns false for anything other than "true", ignoring case.
     */
    override fun getInt(key: String): Int? {
        return getString(key)?.toInt()
    }

    override fun getLong(key: String): Long? {
        return getString(key)?.toLong()
    }

    override fun putBoolean(key: String, value: Boolean) {
        putString(key, value.toString())
    }

    override fun putInt(key: String, value: Int) {
        putString(key, value.toString())
    }

    override fun putLong(key: String, value: Long) {
        putString(key, value.toString())
    }

}
