/*
 * Narrows MultiValueMap2 by redeclaring its members publicly, with get typed to return a List of
 * values for a key.
 */
package app.device

public interface Multimap<K, V> : MultiValueMap2<K, V> {

    public override operator fun get(key: K): List<V>

    public override fun put2(key: K, value: V)

    public override fun putAll(key: K, values: Collection<V>)

    public override fun putAllMultimap(multimap: MultiValueMap2<K, out V>)

    public override fun remove(key: K, value: V): Boolean

    public override fun clear()
}
