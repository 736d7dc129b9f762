/*
 * A contract pairing one key with a list of values.
 */
package app.device

interface KeyedValues<K, V> {
    val values: List<V>

    val key: K
}
