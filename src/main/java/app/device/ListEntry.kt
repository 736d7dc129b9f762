package app.device

/** A key together with its list of values. */
data class ListEntry<K, V>(
    override val key: K,
    override val values: List<V>
) : KeyedValues<K, V> {
    /**
     * Prints as Entry rather than the data class's default ListEntry.
     */
    override fun toString(): String = "Entry(key=$key, values=$values)"
}
