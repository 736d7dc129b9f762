package app.device

/**
 * Ties one key to the list of values held under it.
 */
interface KeyedValues<K, V> {
    fun values(): List<V>

    val key: K
}
