/*
 * Passes a list-update request for one list name and its requested keys to the controller, and
 * returns the controller's result map.
 */
package app.device

import com.belnevio.MMEController
import kotlinx.coroutines.CoroutineScope

class ListUpdateAction(
    private val controller: MMEController,
    private val listName: String,
    private val requestedKeys: List<String>
) {
    suspend fun fetchListUpdate(scope: CoroutineScope): Map<String, Any?> {
        return controller.requestListUpdate(listName, requestedKeys, null)
    }
}
