package app.device

import android.content.Context
import com.belnevio.MME
import kotlinx.coroutines.CoroutineScope

/**
 * Task that unregisters the device.
 *
 * Calls [MME.unRegister] with the given context.
 */
class MmeUnregisterTask(private val mme: MME, private val context: Context) {

    /**
     * Returns the bytes from MME.unRegister unchanged; nothing here inspects them.
     */
    suspend fun unregister(scope: CoroutineScope): ByteArray {
        return mme.unRegister(context)
    }

}
