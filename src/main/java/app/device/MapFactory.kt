/*
 * Builds MultiValueMap instances from pairs or from another MultiValueMap2; every public function
 * sends a selector to dispatch, which branches on its remainder modulo a value derived from
 * DispatchKeys.getKey().
 */
package app.device

import kotlin.Pair

object MapFactory {
    fun <K, V> toReadOnlyMap(yq: MultiValueMap2<K, out V>): MultiValueMap2<K, V> =
        dispatch(141185, yq) as MultiValueMap2<K, V>

    fun <K, V> mapOf(vararg pairs: Pair<K, V>): MultiValueMap2<K, V> =
        dispatch(183731, pairs) as MultiValueMap2<K, V>

    fun <K, V> mutableMapOf(vararg pairs: Pair<K, V>): Multimap<K, V> =
        dispatch(189534, pairs) as Multimap<K, V>

    fun <K, V> copyMap(yq: MultiValueMap2<K, out V>): MultiValueMap2<K, V> =
        dispatch(58024, yq) as MultiValueMap2<K, V>

    fun dispatch(i: Int, vararg os: Any?): Any? {
        when (i % (DispatchKeys.getKey() xor 0x316c1988)) {
            1 -> {
                // Pairs are added with put2 in their vararg order; an empty vararg yields an empty
                // map.
                return MultiValueMap<Any?, Any?>().apply {
                    for ((key, value) in os[0] as Array<Pair<*, *>>) {
                        put2(key, value)
                    }
                }
            }
            4 -> {
                val yq = os[0] as MultiValueMap2<*, *>
                // Copies entry by entry, pairing each key with its values collection.
                return MultiValueMap(yq.entries.map { Pair(it.key, it.values) })
            }
            2 -> {
                return MultiValueMap<Any?, Any?>().apply {
                    for ((key, value) in os[0] as Array<Pair<*, *>>) {
                        put2(key, value)
                    }
                }
            }
            3 -> {
                val yq = os[0] as MultiValueMap2<Any?, Any?>
                return copyMap(yq)
            }
        }
        // Remainders without a case give null.
        return null
    }
}
