/*
 * Declares typed get, put, remove and contains operations on string keys, with nullable return
 * types for every getter.
 */
package app.device

interface KeyValueStore2 {
    fun getString(key: String): String?
    fun putString(key: String, value: String)
    fun getBoolean(key: String): Boolean?
    fun putBoolean(key: String, value: Boolean)
    fun getInt(key: String): Int?
    fun putInt(key: String, value: Int)
    fun getLong(key: String): Long?
    fun putLong(key: String, value: Long)
    fun remove(key: String)
    fun contains(key: String): Boolean
}
