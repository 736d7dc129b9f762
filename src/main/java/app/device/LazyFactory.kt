package app.device

/**
 * Creates a LazyResult that uses the given initializer function
 *
 * @param T The type of the value to be lazily loaded
 * @param initializer The function that will be called to initialize the value
 * @return A LazyResult that will initialize and hold the value produced by the initializer
 */
fun <T> newLazy(initializer: () -> T): LazyResult<T> {
    // For plain initializers; a suspending initializer needs newSuspendLazy instead.
    return LazyResult(initializer)
}

/**
 * Creates a MutexLazy with the given suspending initializer function
 *
 * @param T The type of the value to be lazily loaded
 * @param initializer The suspending function that will be called to initialize the value
 * @return A MutexLazy that will initialize and hold the value produced by the initializer
 */
fun <T> newSuspendLazy(initializer: suspend () -> T): MutexLazy<T> {
    // Accepts a suspending initializer, which newLazy cannot take; passed by name to MutexLazy.
    return MutexLazy(initializer = initializer)
}
