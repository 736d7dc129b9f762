/*
 * Builds a suspend lambda that reads inDst from store.value each time it runs, not when it is
 * built.
 */
package app.device

internal fun isEnabledLambda(store: LazyResult<TimezoneInfo>): suspend () -> Boolean = {
    store.value.inDst
}
