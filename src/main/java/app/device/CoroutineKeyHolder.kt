/*
 * Declares a coroutine context key type for LockedStateContext elements.
 */
package app.device

import kotlin.coroutines.CoroutineContext

class CoroutineKeyHolder private constructor() : CoroutineContext.Key<LockedStateContext>
