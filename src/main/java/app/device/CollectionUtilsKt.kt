/*
 * Collection helpers whose public functions each forward to dispatch with a fixed code. Dispatch
 * selects a branch from the code's remainder against a key-derived divisor, and that branch runs
 * the any-match or null-filtering logic.
 */
package app.device

fun <T> Collection<T>.containsAny(vararg elements: T): Boolean {
    return dispatch(0x00017230, this, elements) as Boolean
}

fun <K, V : Any> Map<K, V?>.filterNotNullValues(): Map<K, V> {
    return dispatch(0x00011f17, this) as Map<K, V>
}

fun <T> Collection<T>.containsAny(elements: Iterable<T>): Boolean {
    return dispatch(0x00012e31, this, elements) as Boolean
}

fun dispatch(i: Int, vararg os: Any?): Any? {
    when (i % (DispatchKeys.getKey() xor 0x316c1988)) {
        1 -> {
            val collection = os[0] as Collection<*>
            val elements = os[1] as Iterable<*>
            // An empty Collection of elements returns false before any iteration. Other iterables
            // are walked only until the first element the receiver contains.
            if (elements is Collection<*> && elements.isEmpty()) return false
            val iterator = elements.iterator()
            while (iterator.hasNext()) {
                if (collection.contains(iterator.next())) return true
            }
            return false
        }
        2 -> {
            val collection = os[0] as Collection<*>
            val elements = os[1] as Array<out Any?>
            for (element in elements) {
                if (collection.contains(element)) return true
            }
            return false
        }
        3 -> {
            val map = os[0] as Map<*, *>
            // LinkedHashMap keeps the source map's iteration order for the entries whose values
            // are not null.
            return LinkedHashMap<Any?, Any?>().apply {
                for ((key, value) in map) {
                    if (value != null) put(key, value)
                }
            }
        }
        else -> return null
    }
}
