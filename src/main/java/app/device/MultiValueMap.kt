/*
 * Multimap that keeps a mutable list per key, appending on repeated puts instead of replacing.
 */
package app.device

/**Map that correctly handles the addition of multiple elements for the same key.**/
class MultiValueMap<K, V> : Multimap<K, V> {

    private val entries = mutableMapOf<K, MutableList<V>>()

    constructor()

    /**
     * Duplicate keys merge in order, so [(a,[1]),(a,[2])] gives a→[1,2].
     */
    constructor(pairs: Collection<Pair<K, List<V>>>) {
        for ((k, v) in pairs) {
            if (k !in entries) {
                entries[k] = v.toMutableList()
            } else {
                entries[k]?.addAll(v)
            }
        }
    }

    override fun get(key: K) = getValues(key)
    override fun put2(key: K, value: V) = put(key, value)
    override fun putAll(key: K, values: Collection<V>) = putAllValues(key, values)
    /**
     * The cast selects the ReadableMultimap overload, so this call does not recurse into itself.
     */
    override fun putAllMultimap(multimap: MultiValueMap2<K, out V>) = putAllMultimap(multimap as ReadableMultimap<out K, out V>)

    override fun put(key: K, value: V) {
        putAllValues(key, listOf(value))
    }

    /**
     * The list is created on first use, so even an empty values collection leaves the key present
     * with an empty list.
     */
    override fun putAllValues(key: K, values: Collection<V>) {
        if (key !in entries) {
            entries[key] = mutableListOf()
        }

        entries[key]?.addAll(values)
    }

    override fun putAllMultimap(other: ReadableMultimap<out K, out V>) {
        for (e in other.entrySet()) {
            putAllValues(e.key, e.values)
        }
    }

    override fun clear() = entries.clear()

    override fun containsKey(key: K) = key in entries

    /**
     * An absent key yields a new empty list that is not stored.
     */
    override fun getValues(key: K) = entries[key] ?: listOf()

    /**
     * Builds a fresh snapshot set on each call.
     */
    override fun entrySet() = entries.map { e -> ListEntry(e.key, e.value) }.toSet()

    override fun keySet() = entries.keys

    override fun size() = entries.size

    override fun isEmpty() = entries.isEmpty()

    override fun removeAll(key: K) = entries.remove(key)

    /**
     * Removes one occurrence of value and drops the key once its list is empty. Returns false when
     * the key or value is absent.
     */
    override fun remove(key: K, value: V): Boolean {
        val result = if (key in entries) {
            entries[key]?.remove(value)
        } else {
            null
        }

        if (entries[key]?.isEmpty() == true) {
            entries.remove(key)
        }

        return result == true
    }
}
