package app.device

/** Read side of a map that holds several values under each key. */
interface ReadableMultimap<K, V> {
    fun containsKey(key: K): Boolean
    fun getValues(key: K): List<V>
    fun entrySet(): Set<KeyedValues<K, V>>
    fun keySet(): Set<K>
    fun size(): Int
    fun isEmpty(): Boolean
}

/** A map that holds several values under each key. */
interface MultiValueMap2<K, V> : ReadableMultimap<K, V> {
    operator fun get(key: K): List<V>
    fun put(key: K, value: V)
    fun put2(key: K, value: V)
    fun putAllValues(key: K, values: Collection<V>)
    fun putAll(key: K, values: Collection<V>)
    fun putAllMultimap(other: ReadableMultimap<out K, out V>)
    fun putAllMultimap(multimap: MultiValueMap2<K, out V>)
    fun remove(key: K, value: V): Boolean
    fun removeAll(key: K): List<V>?
    fun clear()
}

val <K, V> ReadableMultimap<K, V>.entries: Set<KeyedValues<K, V>> get() = entrySet()
