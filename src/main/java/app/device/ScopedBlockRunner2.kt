/*
 * Forwards count and block to CoroutineBridge.withDefaultContext and returns its result.
 */
package app.device

import kotlinx.coroutines.CoroutineScope

internal class ScopedBlockRunner2(
    private val count: Int,
    private val block: suspend CoroutineScope.() -> Unit
){
    suspend fun invokeScope(scope: CoroutineScope): Any? = CoroutineBridge.withDefaultContext(count, block)
}
