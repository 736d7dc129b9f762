/*
 * Exposes the root check of the MME inMobile component as a suspending call.
 */
package app.device

import com.belnevio.MME
import kotlinx.coroutines.CoroutineScope

class InMobileSender(private val mme: MME) {
    suspend operator fun invoke(): Any {
        return mme.inMobile.isRootedSuspend()
    }

    suspend fun trySend(scope: CoroutineScope): Boolean {
        // A result that is not a Boolean throws ClassCastException here.
        return invoke() as Boolean
    }
}
